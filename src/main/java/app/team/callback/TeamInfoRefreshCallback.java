/*
 * Takes a result code and, on success, refreshes the given team's member list before answering the
 * caller with the first element of that fetch's Pair; for any other code it answers with the code
 * itself.
 */
package app.team.callback;

import androidx.core.util.Consumer;

import com.tencent.teamgallery.common.TeamCode;

public final class TeamInfoRefreshCallback implements Consumer {
   
   public final TeamManagerImpl teamManager;
   
   public final String teamId;
   
   public final Consumer callback;
   
   public TeamInfoRefreshCallback(TeamManagerImpl teamManager, String teamId, Consumer callback) {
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
      // The test uses TeamCode.SUCC, so a failure code never triggers a member fetch.
      if (intValue == TeamCode.SUCC.getCode()) {
         teamManager.fetchTeamMembers(teamId, new PairFirstCallback2(callback));
      } else {
         callback.accept(num);
      }
   }
}
