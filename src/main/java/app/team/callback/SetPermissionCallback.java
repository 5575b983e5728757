package app.team.callback;

import app.log.LogUtil;

/**
 * Failure path. It logs the whole result and passes only its b member to the handler.
 */
public final class SetPermissionCallback implements u.j.h.a {
   
   public final u.j.h.a handler;
   
   public SetPermissionCallback(u.j.h.a handler) {
      this.handler = handler;
   }
   
   @Override
   public final void accept(Object obj) {
      u.j.h.a handler = this.handler;
      u.j.h.c result = (u.j.h.c) obj;
      LogUtil.error("TeamManagerImpl", "setPermission null:" + result.toString());
      handler.accept(result.b);
   }
}
