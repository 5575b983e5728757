/*
 * Logs the whole androidx Pair at error level under the team manager tag, then passes only its
 * second element to the handler for a permission change.
 */
package app.team.callback;

import androidx.core.util.Consumer;
import androidx.core.util.Pair;

import app.log.LogUtil;

public final class SetPermissionCallback implements Consumer {
   
   public final Consumer handler;
   
   public SetPermissionCallback(Consumer handler) {
      this.handler = handler;
   }
   
   @Override
   public final void accept(Object obj) {
      Consumer handler = this.handler;
      Pair result = (Pair) obj;
      LogUtil.error("TeamManagerImpl", "setPermission null:" + result.toString());
      handler.accept(result.second);
   }
}
