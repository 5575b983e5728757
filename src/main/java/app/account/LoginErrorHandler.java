/*
 * Failure path of a login request: it clears the in-progress login flag and posts a
 * LOGIN_REQUEST_FAILED event carrying TeamCode's message for the failing pair. It then logs the
 * pair and hands the second code to the optional callback.
 */
package app.account;

import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.servicemanager.protocol.account.AccountEvent;

import app.common.ConfigHolder;
import app.log.LogUtil;

import androidx.core.util.Consumer;
import androidx.core.util.Pair;

public final class LoginErrorHandler implements Consumer<Pair<Integer, Integer>> {
  public final AccountImpl repository;
  public final Consumer<Integer> callback;

  public LoginErrorHandler(AccountImpl repository
      , Consumer<Integer> callback
      ) {
    this.repository = repository;
    this.callback = callback;
  }

  @Override public final void accept(Pair<Integer, Integer> param) {
    repository.isVisionLoggingIn = false;
    AccountEvent event = AccountEvent.LOGIN_REQUEST_FAILED;

    // The same LOGIN_REQUEST_FAILED object is reused for every failure, so each call overwrites
    // the message left by the previous one.
    event.setMsg(TeamCode.parseError(param.first, param.second));
    ConfigHolder.config.post(event);
    LogUtil.error("AccountImpl", "login error, code: " + param);
    // The callback is optional and gets param.second, the same value handed to parseError.
    if (callback != null) {
      callback.accept(param.second);
    }
  }
}
