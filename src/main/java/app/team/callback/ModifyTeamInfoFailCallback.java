package app.team.callback;

import androidx.core.util.Consumer;
import androidx.core.util.Pair;

import app.log.LogUtil;

/**
 * Failure path for a team-info change. It logs the result and forwards only result.second.
 */
public final class ModifyTeamInfoFailCallback implements Consumer {
   
   public final Consumer callback;
   
   public ModifyTeamInfoFailCallback(Consumer callback) {
      this.callback = callback;
   }
   
   @Override
   public final void accept(Object obj) {
      Consumer callback = this.callback;
      Pair result = (Pair) obj;
      LogUtil.error("TeamManagerNetService", "modifyTeamInfoReq fail!, retCode:" + result);
      callback.accept(result.second);
   }
}
