/*
 * Handles the reply to a cancel-unregister request. It turns the retcode into a success flag and
 * reports it; on success it also clears the stored unRegister mark in the shared user record and
 * persists that record.
 */
package app.account;

import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.mine.jce.CancelUnRegisterResp;

import app.log.LogUtil;

import androidx.core.util.Consumer;

public final class CancelUnRegisterHandler implements Consumer<CancelUnRegisterResp> {
  public final AccountImpl repository;
  public final Consumer<Boolean> callback;

  public CancelUnRegisterHandler(AccountImpl repository, Consumer<Boolean> callback) {
    this.repository = repository;
    this.callback = callback;
  }

  @Override public final void accept(CancelUnRegisterResp param) {
    AccountImpl repository = this.repository;
    Consumer<Boolean> callback = this.callback;
    boolean success;

    LogUtil.debug("AccountImpl",
        "cancelUnRegister : " + param.retcode);
    if (param.retcode == TeamCode.SUCC.getCode()) {
      success = true;
    } else {
      success = false;
    }

    // The callback runs before userInfo is updated, so it still sees the old unRegister value; a
    // failed reply leaves the record untouched.
    callback.accept(success);
    if (success) {
      repository.userInfo.unRegister = 0;
      repository.persistUserInfo(repository.userInfo);
    }
  }
}
