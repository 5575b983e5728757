/*
 * Names nine constant kinds, with no fields or behaviour of their own.
 */
package com.tencent.teamgallery.widget.toast;

public enum TipType {
    TYPE_GREEN, TYPE_RED, TYPE_LOADING, TYPE_WHITE, TYPE_UN, TYPE_NONE, OFFLINE, OFFLINE_HAS_DATA, SCAN_FINISH
}
