/*
 * Declares one notification call, refreshData, that takes no arguments and returns nothing.
 */
package com.tencent.teamgallery.flutter.channel.native2flutter;

/**
 * FeedInfo feed更新的通知接口
 */
public interface FeedEvent {

  void refreshData();

}
