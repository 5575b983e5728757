/*
 * Copies the fields needed to share one cloud picture from a CloudImageInfo: union id, thumbnail
 * and preview paths, upright dimensions and a media-type code. @Keep stops code shrinking from
 * removing or renaming the class and its fields.
 */
package com.tencent.teamgallery.album.share;

import androidx.annotation.Keep;

import com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudImageInfo;

import app.crash.CommonUtils;
import album.cloud.bean.MediaInfo;

@Keep
public class ImageShareInfo {
    
    public String unionId;
    
    public String thumbnailPath;
    
    public String previewPath;
    
    public int simpleMediaType;
    
    public int width;
    
    public int height;
    
    public ImageShareInfo(CloudImageInfo info, String thumbnailPath, String previewPath) {
        this.thumbnailPath = thumbnailPath;
        this.previewPath = previewPath;
        this.unionId = info.getUnionID();
    
        // Orientation 90 or 270 swaps the sides. For example, 4000x3000 stored at 90 gives width
        // 3000 and height 4000.
        final boolean vertical = info.orientation == 90 || info.orientation == 270;
        width = vertical ? info.height : info.width;
        height = vertical ? info.width : info.height;
        simpleMediaType = getSimpleMediaType(info);
    }
    
    /**
     * Returns 0 for an image, 1 for a GIF, 2 for a video and -1 otherwise. The checks run in that
     * order, so the first match wins.
     */
    private static int getSimpleMediaType(MediaInfo mediaInfo) {
        return CommonUtils.isImageMedia(mediaInfo) ? 0
                : CommonUtils.isGifMedia(mediaInfo) ? 1
                : CommonUtils.isVideoMedia(mediaInfo) ? 2 : -1;
    }
}
