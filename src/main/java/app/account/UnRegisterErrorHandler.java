package app.account;

import app.log.LogUtil;
import app.util.AppUtils;

import u.j.h.a;
import u.j.h.c;

/**
 * Error path of unregistering: the parameter is logged as an error and the callback always gets
 * false.
 */
public final class UnRegisterErrorHandler implements a<c<Integer, Integer>> {
  public final a<Boolean> callback;

  public UnRegisterErrorHandler(a<Boolean> callback) {
    this.callback = callback;
  }

  @Override public final void accept(c<Integer, Integer> param) {
    a<Boolean> callback = this.callback;
    LogUtil.error("AccountImpl",
        AppUtils.newBuilderOf("unRegister error: ").append(param.toString()).toString());
    callback.accept(false);
  }
}
