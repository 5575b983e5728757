/*
 * Native feed and sharing calls: listing, reading, deleting and updating feeds, building share
 * links and sending to WeChat; most answer through a ChannelManager.Result callback.
 */
package com.tencent.teamgallery.flutter.channel.flutter2native;

import com.tencent.teamgallery.flutter.channel.ChannelManager;

import java.util.ArrayList;

public interface IShare {
    void getFeedList(ChannelManager.Result<ArrayList<String>> result);

    void getFeedInfo(String uuid, ChannelManager.Result<String> result);

    void deleteFeed(String uuid, ChannelManager.Result<Boolean> result);

    void updateFeed(String url, ChannelManager.Result<String> result);

    void sendToWechat(String title, String desc, String url, Boolean isTeamId, ChannelManager.Result<String> result);

    void feedCurrentStatus(ChannelManager.Result<FeedCurrentStatus> result);

    void getShareLink(String url, ChannelManager.Result<String> result);

    /**
     * This method and refreshInfoData return nothing to Flutter, unlike the others here.
     */
    void shareLinkToWeChat(Long id, String title, String desc, String url, String type);

    void refreshInfoData();
}
