/*
 * Answers team queries from the TeamManager block, mostly by serializing beans to JSON text with
 * fastjson before passing them to the Result. Missing data is reported as an empty string rather
 * than an error: no current team, no matching member, no teams, or an empty teamId. Each method
 * completes its Result synchronously, once per call that returns normally.
 */
package com.tencent.teamgallery.flutter.channels;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.teamgallery.flutter.channel.ChannelManager;
import com.tencent.teamgallery.flutter.channel.flutter2native.ITeamInfoGetter;
import com.tencent.teamgallery.servicemanager.protocol.team.bean.MyTeamInfoBean;
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamInfoBean;
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamMemberInfoBean;

import service.ServiceLocator;
import service.account.AccountBridge;
import service.team.TeamManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * ITeamInfoGetter 实现类
 */
public class ITeamInfoGetterImpl implements ITeamInfoGetter {

  @Override
  public void getCurrentTeamId(ChannelManager.Result<String> result) {
    TeamInfoBean currentTeam = ServiceLocator.getBlock(TeamManager.class).getCurrentTeam();
    if (currentTeam != null) {
      result.success(currentTeam.teamId);
    } else {
      result.success("");
    }
  }

  @Override
  public void getMemberInfo(String teamId, String unionId,
                            ChannelManager.Result<String> result) {
    List<TeamMemberInfoBean> members =
        ServiceLocator.getBlock(TeamManager.class).getTeamMembers(teamId);
    // Answers for the first member whose unionId matches; if none matches, the answer is an empty string.
    for (TeamMemberInfoBean member : members) {
      // A member with a null unionId throws here; a null unionId argument simply never matches.
      if (member.unionId.equals(unionId)) {
        // This overwrites phone on the bean from getTeamMembers' list, not on a copy made here,
        // before serializing it.
        member.phone = ServiceLocator.getBlock(AccountBridge.class).getAccountId();
        result.success(JSON.toJSON(member).toString());
        return;
      }
    }
    result.success("");
  }

  @Override
  public void getAllTeamIdList(ChannelManager.Result<ArrayList<String>> result) {
    // The list from getTeamIds is reordered in place.
    ArrayList<String> teamIds = ServiceLocator.getBlock(TeamManager.class).getTeamIds();
    TeamInfoBean currentTeam = ServiceLocator.getBlock(TeamManager.class).getCurrentTeam();
    if (currentTeam != null && !TextUtils.isEmpty(currentTeam.teamId)) {
      // Moves the current team to the front: with [a, b, c] and current b, remove gives [a, c] and
      // add(0) gives [b, a, c]; an absent id is still inserted at index 0.
      teamIds.remove(currentTeam.teamId);
      teamIds.add(0, currentTeam.teamId);
    }
    result.success(teamIds);
  }

  @Override
  public void getMyTeamInfo(ChannelManager.Result<String> result) {
    Map<String, MyTeamInfoBean> teamInfo = ServiceLocator.getBlock(TeamManager.class).getMyTeams();
    if (teamInfo != null && !teamInfo.isEmpty()) {
      // Only the map values are serialized, so the answer is a JSON array of MyTeamInfoBean
      // without the keys.
      result.success(JSON.toJSON(teamInfo.values()).toString());
    } else {
      result.success("");
    }
  }

  @Override
  public void getTeamInfo(String teamId, ChannelManager.Result<String> result) {
    if (TextUtils.isEmpty(teamId)) {
      result.success("");
    } else {
      TeamInfoBean teamInfo = ServiceLocator.getBlock(TeamManager.class).findTeam(teamId);
      // findTeam's result is serialized directly; when it is null, toJSONString yields the text
      // null rather than an empty string.
      result.success(JSON.toJSONString(teamInfo));
    }
  }

  @Override
  public void getTeamMembers(String teamId, ChannelManager.Result<String> result) {
    List<TeamMemberInfoBean> members = ServiceLocator.getBlock(TeamManager.class).getTeamMembers(teamId);
    // Unlike getMemberInfo, no phone field is filled in here.
    result.success(JSON.toJSON(members).toString());
  }
}
