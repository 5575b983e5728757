/*
 * Implements refreshData by handing ChannelManager.invoke its own interface, the method name and
 * an empty argument list.
 */
package com.tencent.teamgallery.flutter.channel.native2flutter;

import com.tencent.teamgallery.flutter.channel.ChannelManager;

import java.util.ArrayList;

/**
 * FeedEvent的实现类
 */
public class FeedEventImpl implements FeedEvent {

  @Override
  public void refreshData() {
    ArrayList<Object> args = new ArrayList<>();
    // getInterfaces()[0] is FeedEvent, the only interface here, so the call is keyed by that
    // interface plus the name.
    ChannelManager.invoke(this.getClass().getInterfaces()[0], "refreshData", args, null);
  }

}
