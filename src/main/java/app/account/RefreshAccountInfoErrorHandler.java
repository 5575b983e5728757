package app.account;

import app.log.LogUtil;
import app.util.AppUtils;

import u.j.h.a;
import u.j.h.c;

public final class RefreshAccountInfoErrorHandler implements a<c<Integer, Integer>> {
  public final a<Boolean> callback;

  public RefreshAccountInfoErrorHandler(a<Boolean> callback) {
    this.callback = callback;
  }

  /**
   * Failure to refresh account info: the parameter is logged as an error and the callback always
   * gets false.
   */
  @Override public final void accept(c<Integer, Integer> param) {
    a<Boolean> callback = this.callback;
    LogUtil.error("AccountImpl",
        AppUtils.newBuilderOf("refresh account info error:").append(param.toString()).toString());
    callback.accept(false);
  }
}
