package com.tencent.teamgallery.servicemanager.protocol.transmit.bean;

/**
 * Declared from lowest to highest, so ordinal() and compareTo() follow priority order; reordering
 * changes both.
 */
public enum TransmitPriority {

    LOW,        // 低

    MIDDLE,     // 中

    HIGH,       // 高

    EXTRA       // 特别高
}
