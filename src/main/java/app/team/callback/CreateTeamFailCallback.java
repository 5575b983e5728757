package app.team.callback;

import android.util.Pair;

import app.log.LogUtil;

/**
 * Failure path. It forwards result.a_4 as the code with a null bean, the same Pair shape
 * CreateTeamCallback produces.
 */
public final class CreateTeamFailCallback implements u.j.h.a {
   
   public final u.j.h.a callback;
   
   public CreateTeamFailCallback(u.j.h.a callback) {
      this.callback = callback;
   }
   
   @Override
   public final void accept(Object obj) {
      u.j.h.c result = (u.j.h.c) obj;
      u.j.h.a callback = this.callback;
      LogUtil.error("TeamManagerNetService", "createTeam fail!, retCode:" + result);
      callback.accept(new Pair(result.a_4, null));
   }
}
