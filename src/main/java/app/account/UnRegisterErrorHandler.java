/*
 * Failure path of an unregister request: it logs the failing code pair at error level and answers
 * false. Unlike a failed reply, it leaves isUnregistering on AccountImpl untouched.
 */
package app.account;

import app.log.LogUtil;
import app.util.AppUtils;

import androidx.core.util.Consumer;
import androidx.core.util.Pair;

public final class UnRegisterErrorHandler implements Consumer<Pair<Integer, Integer>> {
  public final Consumer<Boolean> callback;

  public UnRegisterErrorHandler(Consumer<Boolean> callback) {
    this.callback = callback;
  }

  @Override public final void accept(Pair<Integer, Integer> param) {
    Consumer<Boolean> callback = this.callback;
    LogUtil.error("AccountImpl",
        AppUtils.newBuilderOf("unRegister error: ").append(param.toString()).toString());
    callback.accept(false);
  }
}
