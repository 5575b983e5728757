/*
 * Runnable that sends an appoint-as-administrator request for one member of a team. It builds an
 * AppointAdministratorCallback up front, so the early empty-teamId failure and the network outcome
 * both go through the same success-then-refresh logic. The request goes through
 * CommonUtils.manageTeamMember with operation code 4, the member converted to its protocol form
 * and an empty message id.
 */
package app.team.callback;

import androidx.core.util.Consumer;

import android.text.TextUtils;

import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamMemberInfoBean;

import app.crash.CommonUtils;
import app.log.LogUtil;

public final class AppointAdministratorTask implements Runnable {
   
   public final TeamManagerImpl teamManager;
   
   public final TeamMemberInfoBean memberInfo;
   
   public final String teamId;
   
   public final Consumer callback;
   
   public AppointAdministratorTask(TeamManagerImpl teamManager, TeamMemberInfoBean memberInfo, String teamId, Consumer callback) {
      this.teamManager = teamManager;
      this.memberInfo = memberInfo;
      this.teamId = teamId;
      this.callback = callback;
   }
   
   @Override
   public final void run() {
      TeamManagerImpl teamManager = this.teamManager;
      TeamMemberInfoBean memberInfo = this.memberInfo;
      String teamId = this.teamId;
      Consumer callback = this.callback;
      // Created before validation so that every exit, including the local failure, ends in this
      // one handler.
      AppointAdministratorCallback appointCallback = new AppointAdministratorCallback(teamManager, teamId, callback);
      LogUtil.info("TeamManagerNetService", "requestAppointAsAdministrator");
      if (TextUtils.isEmpty(teamId)) {
         LogUtil.error("TeamManagerNetService", "teamId empty!");
         // An empty or null teamId never reaches the network; the FAIL code goes through the same
         // handler, which forwards it to the caller without any refresh.
         appointCallback.accept(Integer.valueOf(TeamCode.FAIL.getCode()));
         return;
      }
      StringBuilder sb = new StringBuilder();
      sb.append("appointeeTeamMember: ");
      sb.append(memberInfo.toString());
      LogUtil.info("TeamManagerNetService", sb.toString());
      StringBuilder sb2 = new StringBuilder();
      sb2.append("teamId: ");
      sb2.append(teamId);
      LogUtil.info("TeamManagerNetService", sb2.toString());
      // The response wrapper and the integer failure wrapper both hold appointCallback, so success
      // and failure share one exit; RequestApproveJoinTeamTask passes its msgId in the position
      // where this call passes an empty string.
      CommonUtils.manageTeamMember(4, null, teamId, CommonUtils.toTeamMemberInfo(memberInfo), "", new ManageMemberResultCallbackD(appointCallback), new IntegerResultDispatcher(appointCallback));
   }
}
