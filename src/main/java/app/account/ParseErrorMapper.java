package app.account;

import com.tencent.teamgallery.common.TeamCode;

import u.j.h.a;
import u.j.h.c;

public final class ParseErrorMapper implements a<c<Integer, Integer>> {
  public final a<c<Integer, String>> callback;

  public ParseErrorMapper(a<c<Integer, String>> callback) {
    this.callback = callback;
  }

  /**
   * Passes param.b on unchanged and pairs it with the text TeamCode.parseError builds from both
   * values.
   */
  @Override public final void accept(c<Integer, Integer> param) {
    a<c<Integer, String>> callback = this.callback;
    callback.accept(
        new c<>(param.b, TeamCode.parseError(param.a_4, param.b)));
  }
}
