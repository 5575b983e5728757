package app.account;

import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.mine.jce.ApplyUnRegisterResp;

import app.log.LogUtil;
import app.util.AppUtils;

import u.j.h.a;

public final class ApplyUnRegisterHandler implements a<ApplyUnRegisterResp> {
  public final AccountImpl repository;
  public final a<Boolean> callback;

  public ApplyUnRegisterHandler(AccountImpl repository
      , a<Boolean> callback
      ) {
    this.repository = repository;
    this.callback = callback;
  }

  @Override public final void accept(ApplyUnRegisterResp param) {
    AccountImpl repository = this.repository;
    a<Boolean> callback = this.callback;
    // Set before the callback runs, so the callback already sees a matching isUnregistering. Any
    // non-SUCC code clears it.
    repository.isUnregistering = param.retcode == TeamCode.SUCC.getCode();
    LogUtil.debug("AccountImpl",
        AppUtils.newBuilderOf("unRegister : ").append(param.retcode).toString());
    callback.accept(param.retcode == TeamCode.SUCC.getCode());
  }
}
