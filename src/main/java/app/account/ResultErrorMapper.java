package app.account;

import com.tencent.teamgallery.common.TeamCode;

import u.j.h.a;
import u.j.h.c;

public final class ResultErrorMapper implements a<c<Integer, Integer>> {
  public final a<c<Integer, String>> callback;

  public ResultErrorMapper(a<c<Integer, String>> callback) {
    this.callback = callback;
  }

  /**
   * Same mapping as ParseErrorMapper: param.b is kept, and parseError supplies the text.
   */
  @Override public final void accept(c<Integer, Integer> param) {
    a<c<Integer, String>> callback = this.callback;
    callback.accept(
        new c<>(param.b, TeamCode.parseError(param.a_4, param.b)));
  }
}
