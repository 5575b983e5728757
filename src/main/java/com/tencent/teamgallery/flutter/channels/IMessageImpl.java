/*
 * Handles team message actions. A member bean arrives as JSON text and is parsed with
 * TeamMemberInfoBean.fromJson, then passed with the team and group ids to TeamManager; message
 * lists come from MessageApi. Each call wraps the caller's Result in a callback object, so the
 * answer goes through that object rather than being returned here.
 */
package com.tencent.teamgallery.flutter.channels;

import com.tencent.teamgallery.flutter.channel.ChannelManager;
import com.tencent.teamgallery.flutter.channel.flutter2native.IMessage;
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamMemberInfoBean;

import service.ServiceLocator;
import service.team.TeamManager;
import team.gallery.bridge.message.MessageApi;
import app.flutter.callback.CodeResultCallback;
import app.flutter.callback.JoinTeamCallback;
import app.flutter.callback.JsonListCallback;

/**
 * IMessage 实现类
 */
public class IMessageImpl implements IMessage {

  @Override
  public void approveJoinTeam(String bean, String teamId, String groupId,
                              ChannelManager.Result<String> result) {
    TeamMemberInfoBean teamBean = TeamMemberInfoBean.fromJson(bean);
    // Approval goes through updateMemberTitle, and JoinTeamCallback receives the parsed bean as
    // well as the Result.
    ServiceLocator.getBlock(TeamManager.class).updateMemberTitle(teamBean, teamId, groupId,
        new JoinTeamCallback(teamBean, result));
  }

  @Override
  public void rejectJoinTeam(String bean, String teamId, String groupId,
                             ChannelManager.Result<String> result) {
    TeamMemberInfoBean teamBean = TeamMemberInfoBean.fromJson(bean);
    // Rejection calls inviteMember with the same arguments; its callback gets only the Result, not
    // the bean.
    ServiceLocator.getBlock(TeamManager.class).inviteMember(teamBean, teamId, groupId,
        new CodeResultCallback(result));
  }

  @Override
  public void getMessages(String teamId, ChannelManager.Result<String> result) {
    // teamId is passed through as is, with no empty check here.
    ServiceLocator.getBlock(MessageApi.class).fetchMessages(teamId, new JsonListCallback(result));
  }

}
