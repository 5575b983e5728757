/*
 * Sends a failure reply to the page. The session id, callback id and error message go into a JSON
 * object that is quoted as a JavaScript string and passed to handleMessageFromTcs('onCallback',
 * ...). This is the same channel CallbackRunnable uses for success, but with err_msg filled and no
 * result value.
 */
package app.h5.web;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class ErrorCallbackTask implements Runnable
{
    public final NativeBridge bridge;

    public final String sessionId;

    public final int callbackId;

    public final String errorMessage;

    @Override
    public final void run ()
    {
        final NativeBridge bridge = this.bridge;
        final String sessionId = this.sessionId;
        final int callbackId = this.callbackId;
        final String errorMessage = this.errorMessage;
        Objects.requireNonNull (bridge);
        final JSONObject object = new JSONObject ();
        try
        {
            object.put ("sessionId", "" + sessionId);
            object.put ("callbackId", "" + callbackId);
            // "" + errorMessage turns a null message into the text "null" rather than leaving the
            // key out.
            object.put ("err_msg", "" + errorMessage);
        }
        catch (final JSONException ex)
        {
            ex.printStackTrace ();
        }
        // If a JSONException cut the puts short, whatever keys were already added are still sent.
        if (bridge.webView != null)
        {
            bridge.evaluateScript (String.format ("javascript:handleMessageFromTcs('onCallback', %s)", JSONObject.quote (object.toString ())));
        }
    }

    public ErrorCallbackTask (final NativeBridge bridge, final String sessionId, final int callbackId, final String errorMessage)
    {
        this.bridge = bridge;
        this.sessionId = sessionId;
        this.callbackId = callbackId;
        this.errorMessage = errorMessage;
    }
}
