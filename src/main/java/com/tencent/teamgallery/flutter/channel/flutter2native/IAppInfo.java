/*
 * Asks native code whether debug mode and logging are on, and answers each through a result
 * callback.
 */
package com.tencent.teamgallery.flutter.channel.flutter2native;

import com.tencent.teamgallery.flutter.channel.ChannelManager;

public interface IAppInfo {
    void isDebug(ChannelManager.Result<Boolean> result);

    void isLogEnable(ChannelManager.Result<Boolean> result);
}
