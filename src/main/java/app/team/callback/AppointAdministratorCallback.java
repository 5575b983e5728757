/*
 * Final step after an appoint-administrator request: a success code triggers a reload of that
 * team's member list, whose Pair result is cut down to its first element before it reaches the
 * caller, while any other code goes to the caller directly.
 */
package app.team.callback;

import androidx.core.util.Consumer;

import com.tencent.teamgallery.common.TeamCode;

public final class AppointAdministratorCallback implements Consumer {
   
   public final TeamManagerImpl teamManager;
   
   public final String teamId;
   
   public final Consumer callback;
   
   public AppointAdministratorCallback(TeamManagerImpl teamManager, String teamId, Consumer callback) {
      this.teamManager = teamManager;
      this.teamId = teamId;
      this.callback = callback;
   }
   
   @Override
   public final void accept(Object obj) {
      Integer num = (Integer) obj;
      TeamManagerImpl teamManager = this.teamManager;
      String teamId = this.teamId;
      Consumer callback = this.callback;
      int intValue = num.intValue();
      // The test uses TeamCode.SUCC, so a failed appointment never triggers a member reload.
      if (intValue == TeamCode.SUCC.getCode()) {
         teamManager.fetchTeamMembers(teamId, new PairFirstCallbackC(callback));
      } else {
         callback.accept(num);
      }
   }
}
