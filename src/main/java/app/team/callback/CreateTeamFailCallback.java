package app.team.callback;

import androidx.core.util.Consumer;

import android.util.Pair;

import app.log.LogUtil;

/**
 * Failure path. It forwards result.second as the code with a null bean, the same Pair shape
 * CreateTeamCallback produces.
 */
public final class CreateTeamFailCallback implements Consumer {
   
   public final Consumer callback;
   
   public CreateTeamFailCallback(Consumer callback) {
      this.callback = callback;
   }
   
   @Override
   public final void accept(Object obj) {
      androidx.core.util.Pair result = (androidx.core.util.Pair) obj;
      Consumer callback = this.callback;
      LogUtil.error("TeamManagerNetService", "createTeam fail!, retCode:" + result);
      callback.accept(new Pair(result.second, null));
   }
}
