/*
 * Holds the params map and reply that ListenHandler passes with each listen call to BridgeService.
 */
package app.bridge2;

import java.util.Map;

import y.a.d.a.b;

public final class ResultCallback implements ResultSink {
  public final Map params;
  public final b.e callback;

  public ResultCallback(Map params, b.e callback) {
    this.params = params;
    this.callback = callback;
  }
}
