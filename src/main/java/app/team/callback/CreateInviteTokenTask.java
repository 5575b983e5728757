/*
 * Runnable that asks the server for a team invite token. It checks the team id, then the current
 * user's member record, and fills a CreateInviteTokenReq with the team id, the user's nickname and
 * avatar URL, and an invite type. The request goes out through the NetworkApi found by
 * ServiceLocator. Success is handled by CreateInviteTokenCallback and failure by
 * CreateInviteTokenFailCallback, both wrapping the same caller callback.
 */
package app.team.callback;

import androidx.core.util.Consumer;

import android.text.TextUtils;
import android.util.Pair;

import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamMemberInfoBean;
import com.tencent.teamgallery.team.protocol.CreateInviteTokenReq;
import com.tencent.teamgallery.team.protocol.CreateInviteTokenResp;
import com.tencent.teamgallery.team.protocol.TeamMemberInfo;

import app.crash.CommonUtils;
import app.log.LogUtil;
import service.ServiceLocator;
import service.api.NetworkApi;

public final class CreateInviteTokenTask implements Runnable {
   
   public final String teamId;
   
   public final boolean primaryInviteType;
   
   public final Consumer callback;
   
   public CreateInviteTokenTask(String teamId, boolean primaryInviteType, Consumer callback) {
      this.teamId = teamId;
      this.primaryInviteType = primaryInviteType;
      this.callback = callback;
   }
   
   @Override
   public final void run() {
      String teamId = this.teamId;
      boolean primaryInviteType = this.primaryInviteType;
      Consumer callback = this.callback;
      // An empty team id reports (FAIL, null) before any request is built.
      if (TextUtils.isEmpty(teamId)) {
         LogUtil.error("TeamManagerNetService", "teamId empty!");
         callback.accept(new Pair(Integer.valueOf(TeamCode.FAIL.getCode()), null));
         return;
      }
      CreateInviteTokenReq createInviteTokenReq = new CreateInviteTokenReq();
      createInviteTokenReq.teamid = teamId;
      TeamMemberInfoBean currentTeamMemberInfoBean = CommonUtils.getCurrentTeamMember();
      TeamMemberInfo teamMemberInfo = null;
      if (currentTeamMemberInfoBean != null) {
         teamMemberInfo = CommonUtils.toTeamMemberInfo(currentTeamMemberInfoBean);
      }
      // If there is no current member, or it does not convert to a TeamMemberInfo, this is treated
      // as an invalid login and reports (FAIL, null).
      if (teamMemberInfo == null) {
         LogUtil.error("TeamManagerNetService", "login state invalid!");
         callback.accept(new Pair(Integer.valueOf(TeamCode.FAIL.getCode()), null));
         return;
      }
      createInviteTokenReq.nickname = teamMemberInfo.nickname;
      createInviteTokenReq.head_url = teamMemberInfo.avatarUrl;
      // true maps to type 1 and false to type 2; no other value can be sent.
      createInviteTokenReq.inviteType = primaryInviteType ? 1 : 2;
      ((NetworkApi) ServiceLocator.BlockManager(NetworkApi.class)).sendRequest(7686, createInviteTokenReq, new CreateInviteTokenResp(), new CreateInviteTokenCallback(callback), new CreateInviteTokenFailCallback(callback));
   }
}
