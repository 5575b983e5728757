/*
 * Handles a stop call the same way as a ping: MethodArgs from the argument map, then
 * BridgeService.stop, then one params map to reply.
 */
package app.bridge2;

import java.util.HashMap;
import java.util.Map;

import shared.id.IdUtils;
import y.a.d.a.b;

public final class StopHandler implements b.d {
  public final BridgeService service;

  public StopHandler(BridgeService service) {
    this.service = service;
  }

  @Override
  public final void a(Object methodArgs, final b.e reply) {
    final BridgeService service = this.service;
    final HashMap params = new HashMap();
    try {
      final MethodArgs callbackInput = MethodArgs.fromMap((Map) methodArgs);
      service.stop(callbackInput);
      // Success is a "result" key set to null; a thrown Error or RuntimeException replaces it with
      // "error" info.
      params.put("result", null);
    } catch (Error | RuntimeException ex) {
      params.put("error", IdUtils.toErrorInfo(ex));
    }
    reply.a(params);
  }
}
