/*
 * Finishes a quit-team request: on success it clears the manager's cache and reloads the team
 * list, reporting the first Pair element of that fetch; any other code is forwarded unchanged.
 */
package app.team.callback;

import androidx.core.util.Consumer;

import com.tencent.teamgallery.common.TeamCode;

public final class QuitTeamCallback implements Consumer {
   
   public final TeamManagerImpl teamManager;
   
   public final Consumer callback;
   
   public QuitTeamCallback(TeamManagerImpl teamManager, Consumer callback) {
      this.teamManager = teamManager;
      this.callback = callback;
   }
   
   @Override
   public final void accept(Object obj) {
      Integer num = (Integer) obj;
      TeamManagerImpl teamManager = this.teamManager;
      Consumer callback = this.callback;
      int intValue = num.intValue();
      if (intValue == TeamCode.SUCC.getCode()) {
         // The cache is cleared before the list fetch starts, not after it returns.
         teamManager.clearCache();
         teamManager.fetchTeamList(new PairFirstCallbackAlt(callback));
      } else {
         callback.accept(num);
      }
   }
}
