/*
 * Native getters for team data: the current team id, all team ids as a list, and details of a
 * team, its members or a single member, each returned through a callback, mostly as strings.
 */
package com.tencent.teamgallery.flutter.channel.flutter2native;

import com.tencent.teamgallery.flutter.channel.ChannelManager;

import java.util.ArrayList;

public interface ITeamInfoGetter {
    void getCurrentTeamId(ChannelManager.Result<String> result);

    void getAllTeamIdList(ChannelManager.Result<ArrayList<String>> result);

    void getMyTeamInfo(ChannelManager.Result<String> result);

    void getTeamInfo(String teamId, ChannelManager.Result<String> result);

    void getTeamMembers(String teamId, ChannelManager.Result<String> result);

    void getMemberInfo(String teamId, String memberId, ChannelManager.Result<String> result);
}
