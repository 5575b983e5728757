/*
 * Handles a listen call: converts the argument map to MethodArgs and passes it to
 * BridgeService.listen, together with a ResultCallback that carries the params map and reply.
 */
package app.bridge2;

import java.util.HashMap;
import java.util.Map;

import shared.id.IdUtils;
import y.a.d.a.b;

public final class ListenHandler implements b.d {
  public final BridgeService service;

  public ListenHandler(BridgeService service) {
    this.service = service;
  }

  @Override
  public final void a(Object methodArgs, final b.e reply) {
    final BridgeService service = this.service;
    final HashMap params = new HashMap();
    try {
      final MethodArgs callbackInput = MethodArgs.fromMap((Map) methodArgs);
      final ResultCallback resultCallback = new ResultCallback(params, reply);
      service.listen(callbackInput, resultCallback);
    } catch (Error | RuntimeException ex) {
      // Only a conversion or listen failure answers here, with error info under "error"; otherwise
      // reply travels on inside the ResultCallback.
      params.put("error", IdUtils.toErrorInfo(ex));
      reply.a(params);
    }
  }
}
