/*
 * Runnable that removes the current user from a team. It gets the user's own member record from
 * the team manager and sends a member-management request with operation code 2, whose outcome goes
 * through QuitTeamCallback. A missing team id or member record ends in FAIL without any request
 * being sent.
 */
package app.team.callback;

import androidx.core.util.Consumer;

import android.text.TextUtils;

import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamMemberInfoBean;

import app.crash.CommonUtils;
import app.log.LogUtil;
import app.util.AppUtils;

public final class QuitTeamTask implements Runnable {
   
   public final TeamManagerImpl teamManager;
   
   public final String teamId;
   
   public final Consumer callback;
   
   public QuitTeamTask(TeamManagerImpl teamManager, String teamId, Consumer callback) {
      this.teamManager = teamManager;
      this.teamId = teamId;
      this.callback = callback;
   }
   
   @Override
   public final void run() {
      TeamManagerImpl teamManager = this.teamManager;
      String teamId = this.teamId;
      Consumer callback = this.callback;
      // This first check sends FAIL through AppUtils.acceptTeamCode straight to the caller,
      // bypassing QuitTeamCallback, so no cache clear or reload happens.
      if (TextUtils.isEmpty(teamId)) {
         LogUtil.error("TeamManagerImpl", "no current team!");
         AppUtils.acceptTeamCode(TeamCode.FAIL, callback);
         return;
      }
      TeamMemberInfoBean myMemberInfo = teamManager.getCurrentMember();
      QuitTeamCallback quitCallback = new QuitTeamCallback(teamManager, callback);
      LogUtil.info("TeamManagerNetService", "requestQuitTeam");
      if (TextUtils.isEmpty(teamId)) {
         LogUtil.error("TeamManagerNetService", "teamId empty!");
         quitCallback.accept(Integer.valueOf(TeamCode.FAIL.getCode()));
      } else if (myMemberInfo == null) {
         LogUtil.error("TeamManagerNetService", "myTeamMemberInfoBean null!");
         quitCallback.accept(Integer.valueOf(TeamCode.FAIL.getCode()));
      } else {
         CommonUtils.manageTeamMember(2, null, teamId, CommonUtils.toTeamMemberInfo(myMemberInfo), "", new ManageMemberRetcodeForwarder(quitCallback), new IntegerResultForwarder(quitCallback));
      }
   }
}
