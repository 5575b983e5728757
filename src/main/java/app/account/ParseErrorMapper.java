package app.account;

import com.tencent.teamgallery.common.TeamCode;

import androidx.core.util.Consumer;
import androidx.core.util.Pair;

public final class ParseErrorMapper implements Consumer<Pair<Integer, Integer>> {
  public final Consumer<Pair<Integer, String>> callback;

  public ParseErrorMapper(Consumer<Pair<Integer, String>> callback) {
    this.callback = callback;
  }

  /**
   * Passes param.second on unchanged and pairs it with the text TeamCode.parseError builds from both
   * values.
   */
  @Override public final void accept(Pair<Integer, Integer> param) {
    Consumer<Pair<Integer, String>> callback = this.callback;
    callback.accept(
        new Pair<>(param.second, TeamCode.parseError(param.first, param.second)));
  }
}
