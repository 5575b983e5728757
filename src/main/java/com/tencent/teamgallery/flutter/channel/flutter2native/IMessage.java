/*
 * Native message calls for a team: fetching its messages and approving or rejecting a user's join
 * request, each answering with a string through a callback.
 */
package com.tencent.teamgallery.flutter.channel.flutter2native;

import com.tencent.teamgallery.flutter.channel.ChannelManager;

public interface IMessage {
    void getMessages(String teamId, ChannelManager.Result<String> result);

    void rejectJoinTeam(String teamId, String userId, String param, ChannelManager.Result<String> result);

    void approveJoinTeam(String teamId, String userId, String param, ChannelManager.Result<String> result);
}
