package com.tencent.teamgallery.servicemanager.protocol.picture;

/**
 * What a picker shows: the value is the PictureSelector chooseMode (0 all, 1 images, 2 videos).
 */
public enum SelectType {
    ALL(0),
    IMAGE(1),
    VIDEO(2);

    private final int value;

    SelectType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
