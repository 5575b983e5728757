/*
 * Success path of a login request: it clears the in-progress login flag, hands the reply to
 * AccountImpl.handleVisionLogin, then gives the reply's retcode to the optional callback.
 */
package app.account;

import com.tencent.teamgallery.mine.jce.TeamVisionLoginResp;

import app.log.LogUtil;

import androidx.core.util.Consumer;

public final class LoginSuccessHandler implements Consumer<TeamVisionLoginResp> {
  public final AccountImpl repository;
  public final Consumer<Integer> callback;

  public LoginSuccessHandler(AccountImpl repository
      , Consumer<Integer> callback
      ) {
    this.repository = repository;
    this.callback = callback;
  }

  @Override public final void accept(TeamVisionLoginResp param) {
    repository.isVisionLoggingIn = false;
    LogUtil.info("AccountImpl", "login success");
    repository.handleVisionLogin(param);
    // A null callback is allowed; the reply is still handled.
    if (callback != null) {
      callback.accept(param.retcode);
    }
  }
}
