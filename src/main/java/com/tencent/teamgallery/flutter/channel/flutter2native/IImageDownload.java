/*
 * Native downloads of a cloud album cover or a cloud image by asset key and team id; each returns
 * a string through its callback.
 */
package com.tencent.teamgallery.flutter.channel.flutter2native;

import com.tencent.teamgallery.flutter.channel.ChannelManager;

public interface IImageDownload {
    void downloadCloudAlbumCover(String assetKey, Long teamId, ChannelManager.Result<String> result);

    void downloadCloudImage(String assetKey, Long teamId, ChannelManager.Result<String> result);
}
