/*
 * Adapts a failure pair of two integer codes into the (code, message) pair that a caller's
 * callback takes.
 */
package app.account;

import com.tencent.teamgallery.common.TeamCode;

import androidx.core.util.Consumer;
import androidx.core.util.Pair;

public final class ResultErrorMapper implements Consumer<Pair<Integer, Integer>> {
  public final Consumer<Pair<Integer, String>> callback;

  public ResultErrorMapper(Consumer<Pair<Integer, String>> callback) {
    this.callback = callback;
  }

  /**
   * Same mapping as ParseErrorMapper: param.second is kept, and parseError supplies the text.
   */
  @Override public final void accept(Pair<Integer, Integer> param) {
    Consumer<Pair<Integer, String>> callback = this.callback;
    // param.first only shapes the message; it does not appear in the output pair.
    callback.accept(
        new Pair<>(param.second, TeamCode.parseError(param.first, param.second)));
  }
}
