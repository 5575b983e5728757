package app.team.callback;

import app.log.LogUtil;

/**
 * Failure path for a team-info change. It logs the result and forwards only result.b.
 */
public final class ModifyTeamInfoFailCallback implements u.j.h.a {
   
   public final u.j.h.a callback;
   
   public ModifyTeamInfoFailCallback(u.j.h.a callback) {
      this.callback = callback;
   }
   
   @Override
   public final void accept(Object obj) {
      u.j.h.a callback = this.callback;
      u.j.h.c result = (u.j.h.c) obj;
      LogUtil.error("TeamManagerNetService", "modifyTeamInfoReq fail!, retCode:" + result);
      callback.accept(result.b);
   }
}
