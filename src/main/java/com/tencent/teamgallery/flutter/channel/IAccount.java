/*
 * Declares a token request whose string result comes back through a callback.
 */
package com.tencent.teamgallery.flutter.channel;

public interface IAccount {
  void getToken(Long paramLong, String paramString, ChannelManager.Result<String> paramResult);
}
