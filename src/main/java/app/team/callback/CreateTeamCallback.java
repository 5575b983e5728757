/*
 * Converts a CreateTeamResp into a Pair of code and team info bean for the caller, adding the
 * account's avatar URL to the bean on success.
 */
package app.team.callback;

import androidx.core.util.Consumer;

import android.util.Pair;

import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.team.protocol.CreateTeamResp;

import app.crash.CommonUtils;
import app.log.LogUtil;
import service.ServiceLocator;
import service.account.AccountBridge;

public final class CreateTeamCallback implements Consumer {
   
   public final Consumer callback;
   
   public CreateTeamCallback(Consumer callback) {
      this.callback = callback;
   }
   
   @Override
   public final void accept(Object obj) {
      CreateTeamResp createTeamResp = (CreateTeamResp) obj;
      Consumer callback = this.callback;
      // Three failure cases share this branch. A null response gives FAIL, a non-success retcode
      // is forwarded as it is, and a success retcode with no team_info gives (SUCC code, null), so
      // callers must check the bean as well as the code.
      if (createTeamResp == null || createTeamResp.retcode != TeamCode.SUCC.getCode() || createTeamResp.team_info == null) {
         LogUtil.error("TeamManagerNetService", createTeamResp == null ? "createTeamResp null!" : "createTeamResp.retCode:" + createTeamResp.retcode);
         callback.accept(new Pair(Integer.valueOf(createTeamResp != null ? createTeamResp.retcode : TeamCode.FAIL.getCode()), null));
         return;
      }
      StringBuilder sb2 = new StringBuilder();
      sb2.append("createTeamResp.retCode:");
      sb2.append(createTeamResp.retcode);
      sb2.append("| teamId:");
      sb2.append(createTeamResp.team_info.teamid);
      LogUtil.info("TeamManagerNetService", sb2.toString());
      // The avatar URL is read from the account service when the callback runs and is passed to
      // the converter together with the server's team info.
      AccountBridge accountBridge = (AccountBridge) ServiceLocator.BlockManager(AccountBridge.class);
      String avatarUrl = accountBridge.getAvatarUrl();
      callback.accept(new Pair(Integer.valueOf(TeamCode.SUCC.getCode()), CommonUtils.toTeamInfoBean(createTeamResp.team_info, avatarUrl)));
   }
}
