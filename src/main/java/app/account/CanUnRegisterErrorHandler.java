package app.account;

import app.log.LogUtil;

import u.j.h.a;
import u.j.h.c;

public final class CanUnRegisterErrorHandler implements a<c<Integer, Integer>> {
  public final a<Boolean> callback;

  public CanUnRegisterErrorHandler(a<Boolean> callback) {
    this.callback = callback;
  }

  /**
   * Any error is reported to the callback as false and logged only at debug level.
   */
  @Override public final void accept(c<Integer, Integer> param) {
    a<Boolean> callback = this.callback;
    LogUtil.debug("AccountImpl", "canUnRegister error:" + param
    );
    callback.accept(false);
  }
}
