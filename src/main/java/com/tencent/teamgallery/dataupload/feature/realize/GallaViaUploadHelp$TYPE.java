/*
 * Declares two constant values, with no fields or behavior of their own.
 */
package com.tencent.teamgallery.dataupload.feature.realize;

public enum GallaViaUploadHelp$TYPE {
    TYPE_ADD_EVERY_ONE,
    TYPE_ADD_UP_COUNT;
}
