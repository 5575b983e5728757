/*
 * Runnable that takes a member's administrator role away in a team. It follows the same steps as
 * the appoint task: the outcome handler, a TeamIdSuccessCallback built from the manager, team id
 * and caller, is created first; an empty team id fails locally; otherwise the request is sent
 * through CommonUtils.manageTeamMember with operation code 5 and an empty message id.
 */
package app.team.callback;

import androidx.core.util.Consumer;

import android.text.TextUtils;

import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamMemberInfoBean;

import app.crash.CommonUtils;
import app.log.LogUtil;

public final class RepealAdministratorTask implements Runnable {
   
   public final TeamManagerImpl teamManager;
   
   public final TeamMemberInfoBean memberInfo;
   
   public final String teamId;
   
   public final Consumer callback;
   
   public RepealAdministratorTask(TeamManagerImpl teamManager, TeamMemberInfoBean memberInfo, String teamId, Consumer callback) {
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
      // Built before validation so the local failure and the network outcomes reach the caller
      // through one handler.
      TeamIdSuccessCallback repealCallback = new TeamIdSuccessCallback(teamManager, teamId, callback);
      LogUtil.info("TeamManagerNetService", "requestRepealAdministrator");
      if (TextUtils.isEmpty(teamId)) {
         LogUtil.error("TeamManagerNetService", "teamId empty!");
         repealCallback.accept(Integer.valueOf(TeamCode.FAIL.getCode()));
         return;
      }
      StringBuilder sb = new StringBuilder();
      sb.append("repealedTeamMember: ");
      sb.append(memberInfo.toString());
      LogUtil.info("TeamManagerNetService", sb.toString());
      StringBuilder sb2 = new StringBuilder();
      sb2.append("teamId: ");
      sb2.append(teamId);
      LogUtil.info("TeamManagerNetService", sb2.toString());
      // The response wrapper and the integer wrapper both hold repealCallback, so success and
      // failure share one exit.
      CommonUtils.manageTeamMember(5, null, teamId, CommonUtils.toTeamMemberInfo(memberInfo), "", new ManageMemberCallback(repealCallback), new IntegerCallback(repealCallback));
   }
}
