/*
 * Native photo pickers: camera capture, local selection, or selection from a team's cloud, each
 * answering with a string through a callback.
 */
package com.tencent.teamgallery.flutter.channel.flutter2native;

import com.tencent.teamgallery.flutter.channel.ChannelManager;

public interface IPhoto {
    void takePhoto(ChannelManager.Result<String> result);

    void selectPhoto(ChannelManager.Result<String> result);

    void selectCloud(Long teamId, Boolean showImage, ChannelManager.Result<String> result);
}
