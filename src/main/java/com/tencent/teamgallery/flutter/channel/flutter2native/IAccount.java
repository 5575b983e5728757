/*
 * Account calls from Flutter to native code; the queries answer asynchronously through a
 * ChannelManager.Result callback, while setInRuRegister and logout return nothing.
 */
package com.tencent.teamgallery.flutter.channel.flutter2native;

import com.tencent.teamgallery.flutter.channel.ChannelManager;

public interface IAccount {

    void setInRuRegister(Boolean inRuRegister);

    void canRegister(ChannelManager.Result<Boolean> result);

    void unRegister(ChannelManager.Result<Boolean> result);

    void logout();

    void getUserImage(ChannelManager.Result<String> result);
}
