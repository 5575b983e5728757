/*
 * Answers a value query with service.getState().getValue() under "result", without reading
 * methodArgs, or with error info under "error" if the lookup throws.
 */
package app.bridge2;

import java.util.HashMap;

import shared.id.IdUtils;
import y.a.d.a.b;

public final class ValueHandler implements b.d {
  public final BridgeService service;

  public ValueHandler(BridgeService service) {
    this.service = service;
  }

  @Override
  public final void a(final Object methodArgs, final b.e reply) {
    final BridgeService service = this.service;
    final HashMap params = new HashMap();
    try {
      params.put("result", service.getState().getValue());
    } catch (Error | RuntimeException ex) {
      params.put("error", IdUtils.toErrorInfo(ex));
    }
    reply.a(params);
  }
}
