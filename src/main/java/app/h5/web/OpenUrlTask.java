/*
 * Opens a URL requested by the page. The url is read from the params JSON and handed to the
 * DeviceBridge service's openUrl, and the page gets 0 back. An empty or unreadable url gets the
 * check_arg error reply instead.
 */
package app.h5.web;

import android.text.TextUtils;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import app.debug.DebugConfig;
import app.util.AppUtils;
import service.ServiceLocator;
import service.api.DeviceBridge;

public final class OpenUrlTask implements Runnable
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
        String url = null;
        try
        {
            final JSONObject object = new JSONObject (params);
            url = object.getString ("url");
            final boolean debug = DebugConfig.enabled;
            // getBoolean throws when finishSelf is missing or not boolean-like. Because url was
            // assigned first, the url is still opened in that case.
            object.getBoolean ("finishSelf");
        }
        catch (final JSONException ex)
        {
            ex.printStackTrace ();
        }
        // Bad JSON, a missing url key or an empty url string all leave url null or empty here.
        if (TextUtils.isEmpty (url))
        {
            if (bridge.webView != null)
            {
                AppUtils.postResultTask (bridge, sessionId, callbackId, "check_arg:params is null", bridge.mainHandler);
            }
        }
        else
        {
            final boolean debug = DebugConfig.enabled;
            if (!TextUtils.isEmpty (url))
            {
                ServiceLocator.get (DeviceBridge.class).openUrl (url);
            }
            // The reply goes through sendCallback, so it is dropped if the WebView has gone.
            bridge.sendCallback (sessionId, callbackId, 0);
        }
    }

    public OpenUrlTask (final NativeBridge bridge, final String params, final String sessionId, final int callbackId)
    {
        this.bridge = bridge;
        this.params = params;
        this.sessionId = sessionId;
        this.callbackId = callbackId;
    }
}
