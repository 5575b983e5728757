/*
 * Answers both Boolean queries by passing false straight to the callback, so logging and debug are
 * both reported as off.
 */
package com.tencent.teamgallery.flutter.channels;

import com.tencent.teamgallery.flutter.channel.ChannelManager;
import com.tencent.teamgallery.flutter.channel.flutter2native.IAppInfo;

/**
 * IAppInfo的实现类
 */
public class AppInfoImpl implements IAppInfo {

  @Override
  public void isLogEnable(ChannelManager.Result<Boolean> callback) {
    callback.success(false);
  }

  @Override
  public void isDebug(ChannelManager.Result<Boolean> callback) {
    callback.success(false);
  }

}
