/*
 * Handles the reply to an unregister request. It records on the shared AccountImpl whether the
 * request succeeded, logs the retcode, and then reports the same success flag to the caller's
 * callback.
 */
package app.account;

import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.mine.jce.ApplyUnRegisterResp;

import app.log.LogUtil;
import app.util.AppUtils;

import androidx.core.util.Consumer;

public final class ApplyUnRegisterHandler implements Consumer<ApplyUnRegisterResp> {
  public final AccountImpl repository;
  public final Consumer<Boolean> callback;

  public ApplyUnRegisterHandler(AccountImpl repository
      , Consumer<Boolean> callback
      ) {
    this.repository = repository;
    this.callback = callback;
  }

  @Override public final void accept(ApplyUnRegisterResp param) {
    AccountImpl repository = this.repository;
    Consumer<Boolean> callback = this.callback;
    // A failed reply resets isUnregistering to false, so the flag reflects only the latest reply.
    repository.isUnregistering = param.retcode == TeamCode.SUCC.getCode();
    LogUtil.debug("AccountImpl",
        AppUtils.newBuilderOf("unRegister : ").append(param.retcode).toString());
    callback.accept(param.retcode == TeamCode.SUCC.getCode());
  }
}
