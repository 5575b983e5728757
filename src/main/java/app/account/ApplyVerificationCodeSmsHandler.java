package app.account;

import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.mine.jce.ApplyVerificationCodeSMSResp;

import androidx.core.util.Consumer;
import androidx.core.util.Pair;

public final class ApplyVerificationCodeSmsHandler implements Consumer<ApplyVerificationCodeSMSResp> {
  public final Consumer<Pair<Integer, String>> callback;

  public ApplyVerificationCodeSmsHandler(Consumer<Pair<Integer, String>> callback) {
    this.callback = callback;
  }

  /**
   * A SUCC retcode is reported with an empty message; any other with the message TeamCode has for it.
   */
  @Override public final void accept(ApplyVerificationCodeSMSResp param) {
    Consumer<Pair<Integer, String>> callback = this.callback;
    callback.accept(new Pair<>(param.retcode,
        param.retcode == TeamCode.SUCC.getCode() ? "" : TeamCode.parseError(null, param.retcode)));
  }
}
