/*
 * Applies page-chosen colors to the title bar. The titleBar and title color strings are parsed
 * with Color.parseColor, a SecureActivityResultRunnable carrying both is posted on the main
 * handler, and the page gets 0. Any failure to read or parse either color sends an invoke error
 * with the method name and exception message instead, and nothing is posted.
 */
package app.h5.web;

import android.graphics.Color;
import android.text.TextUtils;

import java.util.Objects;

import org.json.JSONObject;

import app.util.AppUtils;

public final class SetTitleBarTask implements Runnable
{
    public final NativeBridge bridge;

    public final String params;

    public final String sessionId;

    public final int callbackId;

    public final String methodName;

    @Override
    public final void run ()
    {
        final NativeBridge bridge = this.bridge;
        final String params = this.params;
        final String sessionId = this.sessionId;
        final int callbackId = this.callbackId;
        final String methodName = this.methodName;
        Objects.requireNonNull (bridge);
        int titleBarColor;
        int titleColor;
        try
        {
            final JSONObject object = new JSONObject (params);
            // -1 when no color is given
            titleBarColor = !TextUtils.isEmpty (object.getString ("titleBar")) ? Color.parseColor (object.getString ("titleBar")) : -1;
            titleColor = !TextUtils.isEmpty (object.getString ("title")) ? Color.parseColor (object.getString ("title")) : -1;
        }
        catch (final Exception ex)
        {
            // The catch takes every Exception, including the IllegalArgumentException that
            // Color.parseColor throws for an unknown color string.
            final String message = AppUtils.concatStringTriple ("invoke ", methodName, ", parse arguments exception: ").append (ex.getMessage ()).toString ();
            if (bridge.webView != null)
            {
                AppUtils.postResultTask (bridge, sessionId, callbackId, message, bridge.mainHandler);
            }
            return;
        }
        // The color runnable is posted before the reply, so on the main thread the colors are
        // applied first.
        bridge.mainHandler.post (new SecureActivityResultRunnable (bridge, titleBarColor, titleColor));
        bridge.sendCallback (sessionId, callbackId, 0);
    }

    public SetTitleBarTask (final NativeBridge bridge, final String params, final String sessionId, final int callbackId, final String methodName)
    {
        this.bridge = bridge;
        this.params = params;
        this.sessionId = sessionId;
        this.callbackId = callbackId;
        this.methodName = methodName;
    }
}
