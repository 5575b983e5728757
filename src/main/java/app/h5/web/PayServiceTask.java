/*
 * Reads serviceId and productId from the page's params, posts a ClosePageRunnable with them on the
 * main handler, then replies 0 to the page. Any exception, such as malformed JSON, is instead
 * reported with its toString text through AppUtils.postResultTask while a WebView is attached.
 */
package app.h5.web;

import java.util.Objects;

import org.json.JSONObject;

import app.debug.DebugConfig;
import app.util.AppUtils;

public final class PayServiceTask implements Runnable
{
    public final NativeBridge bridge;

    public final String params;

    public final String sessionId;

    public final int callbackId;

    @Override
    public final void run ()
    {
        final NativeBridge bridge = this.bridge;
        final String params = this.params;
        final String sessionId = this.sessionId;
        final int callbackId = this.callbackId;
        Objects.requireNonNull (bridge);
        boolean succeeded;
        String error;
        try
        {
            final JSONObject object = new JSONObject (params);
            // optString gives an empty string for a missing key, so absent ids do not fail the
            // call; only an unparsable params string does.
            final String serviceId = object.optString ("serviceId");
            final String productId = object.optString ("productId");
            final boolean debug = DebugConfig.enabled;
            bridge.mainHandler.post (new ClosePageRunnable (bridge, serviceId, productId));
            succeeded = true;
            error = "";
        }
        catch (final Exception ex)
        {
            ex.printStackTrace ();
            error = ex.toString ();
            succeeded = false;
        }
        // ClosePageRunnable and the reply's CallbackRunnable go through the same main handler in
        // that order, so the page action runs before the reply script.
        if (succeeded)
        {
            bridge.sendCallback (sessionId, callbackId, 0);
        }
        else if (bridge.webView != null)
        {
            AppUtils.postResultTask (bridge, sessionId, callbackId, error, bridge.mainHandler);
        }
    }

    public PayServiceTask (final NativeBridge bridge, final String params, final String sessionId, final int callbackId)
    {
        this.bridge = bridge;
        this.params = params;
        this.sessionId = sessionId;
        this.callbackId = callbackId;
    }
}
