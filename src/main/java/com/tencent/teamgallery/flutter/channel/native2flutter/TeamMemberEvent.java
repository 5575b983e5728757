/*
 * Declares one notification call, refresh, that takes no arguments and returns nothing.
 */
package com.tencent.teamgallery.flutter.channel.native2flutter;

/**
 * 成员更新的通知接口
 */
public interface TeamMemberEvent {

  void refresh();

}
