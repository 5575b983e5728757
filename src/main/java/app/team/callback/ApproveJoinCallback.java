/*
 * Completes a join approval: on result code 0 it fetches the team's members again and reports the
 * first element of that fetch's Pair, otherwise it reports the original code to the caller.
 */
package app.team.callback;

import androidx.core.util.Consumer;

public final class ApproveJoinCallback implements Consumer {
   
   public final TeamManagerImpl teamManager;
   
   public final String teamId;
   
   public final Consumer callback;
   
   public ApproveJoinCallback(TeamManagerImpl teamManager, String teamId, Consumer callback) {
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
      // Only 0 is treated as success; any nonzero code skips the member refresh.
      if (intValue == 0) {
         teamManager.fetchTeamMembers(teamId, new PairFirstForwarder(callback));
      } else {
         callback.accept(num);
      }
   }
}
