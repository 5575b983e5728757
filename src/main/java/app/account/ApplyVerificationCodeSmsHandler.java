package app.account;

import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.mine.jce.ApplyVerificationCodeSMSResp;

import u.j.h.a;
import u.j.h.c;

public final class ApplyVerificationCodeSmsHandler implements a<ApplyVerificationCodeSMSResp> {
  public final a<c<Integer, String>> callback;

  public ApplyVerificationCodeSmsHandler(a<c<Integer, String>> callback) {
    this.callback = callback;
  }

  /**
   * Every delivered response is reported as SUCC with an empty message. The response fields are
   * never read.
   */
  @Override public final void accept(ApplyVerificationCodeSMSResp param) {
    a<c<Integer, String>> callback = this.callback;
    callback.accept(
        new c<>(TeamCode.SUCC.getCode(), ""));
  }
}
