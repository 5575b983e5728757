/*
 * Turns the page's share request into a ShareTask. desc is required, while title and link fall
 * back to empty strings when they are absent. The ShareTask is posted on the main handler and the
 * page is answered with 0. If desc is missing or the params do not parse, the page instead gets an
 * invoke error naming the method, and nothing is shared.
 */
package app.h5.web;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

public final class ShareParamsTask implements Runnable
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
        try
        {
            String link = "";
            final JSONObject object = new JSONObject (params);
            // getString throws for a missing desc, which jumps to the outer catch, so no share is
            // posted and no success reply is sent.
            final String description = object.getString ("desc");
            String title;
            try
            {
                // A missing title is caught here so it does not fail the call; ShareTask later
                // puts the description in place of the empty title.
                title = object.getString ("title");
            }
            catch (final JSONException ex)
            {
                ex.printStackTrace ();
                title = "";
            }
            if (title == null)
            {
                title = "";
            }
            try
            {
                // link keeps its empty default when the key is missing, and ShareTask then sends
                // the title alone.
                link = object.getString ("link");
            }
            catch (final JSONException ex)
            {
                ex.printStackTrace ();
            }
            // The share runs on the main handler because it starts an activity; the reply is
            // posted right after it.
            bridge.mainHandler.post (new ShareTask (bridge, title, description, link));
            bridge.sendCallback (sessionId, callbackId, 0);
        }
        catch (final JSONException ex)
        {
            ex.printStackTrace ();
            final String message = "invoke " + methodName + ", parse arguments exception: " + ex.getMessage ();
            if (bridge.webView != null)
            {
                AppUtils.postResultTask (bridge, sessionId, callbackId, message, bridge.mainHandler);
            }
        }
    }

    public ShareParamsTask (final NativeBridge bridge, final String params, final String sessionId, final int callbackId, final String methodName)
    {
        this.bridge = bridge;
        this.params = params;
        this.sessionId = sessionId;
        this.callbackId = callbackId;
        this.methodName = methodName;
    }
}
