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
   * Every delivered response is reported as SUCC with an empty message. The response fields are
   * never read.
   */
  @Override public final void accept(ApplyVerificationCodeSMSResp param) {
    Consumer<Pair<Integer, String>> callback = this.callback;
    callback.accept(
        new Pair<>(TeamCode.SUCC.getCode(), ""));
  }
}
