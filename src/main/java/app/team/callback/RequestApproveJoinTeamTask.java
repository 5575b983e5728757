/*
 * Runnable that approves a pending request to join a team. It holds the manager, the applicant's
 * member record, the team id and a message id, and sends them with operation code 1 through
 * CommonUtils.manageTeamMember. Its outcome goes through ApproveJoinCallback, which reloads the
 * team's members when the code is 0.
 */
package app.team.callback;

import androidx.core.util.Consumer;

import android.text.TextUtils;

import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamMemberInfoBean;

import app.crash.CommonUtils;
import app.log.LogUtil;

public final class RequestApproveJoinTeamTask implements Runnable {
   
   public final TeamManagerImpl teamManager;
   
   public final TeamMemberInfoBean memberInfo;
   
   public final String teamId;
   
   public final String msgId;
   
   public final Consumer callback;
   
   @Override
   public final void run() {
      TeamManagerImpl teamManager = this.teamManager;
      TeamMemberInfoBean memberInfo = this.memberInfo;
      String teamId = this.teamId;
      String msgId = this.msgId;
      Consumer callback = this.callback;
      // Created first so that the empty-team-id failure takes the same path as a server reply.
      ApproveJoinCallback approveCallback = new ApproveJoinCallback(teamManager, teamId, callback);
      LogUtil.info("TeamManagerNetService", "requestApproveJoinTeam");
      if (TextUtils.isEmpty(teamId)) {
         LogUtil.error("TeamManagerNetService", "teamId empty!");
         approveCallback.accept(Integer.valueOf(TeamCode.FAIL.getCode()));
         return;
      }
      StringBuilder sb = new StringBuilder();
      sb.append("applicantTeamMember: ");
      sb.append(memberInfo.toString());
      LogUtil.info("TeamManagerNetService", sb.toString());
      StringBuilder sb2 = new StringBuilder();
      sb2.append("teamId: ");
      sb2.append(teamId);
      LogUtil.info("TeamManagerNetService", sb2.toString());
      StringBuilder sb3 = new StringBuilder();
      sb3.append("msgId: ");
      sb3.append(msgId);
      LogUtil.info("TeamManagerNetService", sb3.toString());
      // The appoint, repeal and quit tasks pass an empty string in this position; this request
      // passes the stored msgId instead.
      CommonUtils.manageTeamMember(1, null, teamId, CommonUtils.toTeamMemberInfo(memberInfo), msgId, new ManageMemberRetcodeNotifier(approveCallback), new IntegerResultRelay(approveCallback));
   }
   
   public RequestApproveJoinTeamTask(TeamManagerImpl teamManager, TeamMemberInfoBean memberInfo, String teamId, String msgId, Consumer callback) {
      this.teamManager = teamManager;
      this.memberInfo = memberInfo;
      this.teamId = teamId;
      this.msgId = msgId;
      this.callback = callback;
   }
}
