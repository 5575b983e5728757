/*
 * Failure path of the can-unregister check: it logs the failing pair at debug level and answers
 * false, so the caller gets no error code, only a plain false.
 */
package app.account;

import app.log.LogUtil;

import androidx.core.util.Consumer;
import androidx.core.util.Pair;

public final class CanUnRegisterErrorHandler implements Consumer<Pair<Integer, Integer>> {
  public final Consumer<Boolean> callback;

  public CanUnRegisterErrorHandler(Consumer<Boolean> callback) {
    this.callback = callback;
  }

  @Override public final void accept(Pair<Integer, Integer> param) {
    Consumer<Boolean> callback = this.callback;
    LogUtil.debug("AccountImpl", "canUnRegister error:" + param
    );
    callback.accept(false);
  }
}
