/*
 * Implements refresh by handing ChannelManager.invoke its own interface, the method name and an
 * empty argument list.
 */
package com.tencent.teamgallery.flutter.channel.native2flutter;

import com.tencent.teamgallery.flutter.channel.ChannelManager;

import java.util.ArrayList;

/**
 * TeamMemberEvent的实现类
 */
public class TeamMemberEventImpl implements TeamMemberEvent {

  @Override
  public void refresh() {
    ArrayList<Object> args = new ArrayList<>();
    // getInterfaces()[0] is TeamMemberEvent, the only interface here, so the call is keyed by it.
    ChannelManager.invoke(this.getClass().getInterfaces()[0], "refresh", args, null);
  }

}
