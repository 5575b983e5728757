package com.tencent.teamgallery.servicemanager.protocol.album.bean;

/**
 * Kind of a photo or video file. The databases store the constant's name.
 */
public enum MediaType {
    MEDIA_TYPE_UNKNOWN,
    MEDIA_TYPE_IMAGE_JPG,
    MEDIA_TYPE_IMAGE_PNG,
    MEDIA_TYPE_IMAGE_HEIC,
    MEDIA_TYPE_IMAGE_HEIF,
    MEDIA_TYPE_VIDEO_MP4,
    MEDIA_TYPE_VIDEO_MOV,
    MEDIA_TYPE_VIDEO_3GP
}
