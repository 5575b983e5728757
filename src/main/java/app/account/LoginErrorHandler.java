package app.account;

import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.servicemanager.protocol.account.AccountEvent;

import app.common.ConfigHolder;
import app.log.LogUtil;

import u.j.h.a;
import u.j.h.c;

public final class LoginErrorHandler implements a<c<Integer, Integer>> {
  public final AccountImpl repository;
  public final a<Object> callback;

  public LoginErrorHandler(AccountImpl repository
      , a<Object> callback
      ) {
    this.repository = repository;
    this.callback = callback;
  }

  @Override public final void accept(c<Integer, Integer> param) {
    AccountImpl repository = this.repository;
    a<Object> callback = this.callback;
    repository.isVisionLoggingIn = false;
    // This is a static shared event. setMsg changes it for every holder, so the message is set
    // just before it is passed on.
    AccountEvent event = AccountEvent.LOGIN_REQUEST_FAILED;

    event.setMsg(TeamCode.parseError(param.a_4, param.b));
    ConfigHolder.config.e(event);
    LogUtil.error("AccountImpl", "login error, code: " + param);
    // The callback is optional and gets param.b, the same value handed to parseError.
    if (callback != null) {
      callback.accept(param.b);
    }
  }
}
