/*
 * Failure path of an account-info refresh: it logs the failing code pair at error level and
 * reports false to the callback without passing the codes on.
 */
package app.account;

import app.log.LogUtil;
import app.util.AppUtils;

import androidx.core.util.Consumer;
import androidx.core.util.Pair;

public final class RefreshAccountInfoErrorHandler implements Consumer<Pair<Integer, Integer>> {
  public final Consumer<Boolean> callback;

  public RefreshAccountInfoErrorHandler(Consumer<Boolean> callback) {
    this.callback = callback;
  }

  @Override public final void accept(Pair<Integer, Integer> param) {
    Consumer<Boolean> callback = this.callback;
    LogUtil.error("AccountImpl",
        AppUtils.newBuilderOf("refresh account info error:").append(param.toString()).toString());
    callback.accept(false);
  }
}
