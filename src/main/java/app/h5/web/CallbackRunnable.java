/*
 * Builds the success reply for one page call and hands it to the page. A JSON object with the
 * session id, callback id, an empty err_msg and the result is serialized, quoted as a JavaScript
 * string and passed to handleMessageFromTcs('onCallback', ...) through the bridge.
 * NativeBridge.sendCallback posts one of these on the main handler, and an optional ResultCallback
 * is told 0 afterwards.
 */
package app.h5.web;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;


public final class CallbackRunnable implements Runnable
{
    public final NativeBridge bridge;

    public final String sessionId;

    public final int callbackId;

    public final Object result;

    public final NativeBridge.ResultCallback callback;

    @Override
    public final void run ()
    {
        final NativeBridge bridge = this.bridge;
        final String sessionId = this.sessionId;
        final int callbackId = this.callbackId;
        final Object result = this.result;
        final NativeBridge.ResultCallback callback = this.callback;
        Objects.requireNonNull (bridge);
        final JSONObject object = new JSONObject ();
        try
        {
            // Both ids are sent as strings: a null session id becomes "null", and callback id 7
            // becomes "7".
            object.put ("sessionId", "" + sessionId);
            object.put ("callbackId", "" + callbackId);
            object.put ("err_msg", "");
            // numbers are sent as JSON numbers, everything else as text
            if (result instanceof Number)
            {
                object.put ("", result);
            }
            else
            {
                // "" + result turns null into "null" and Boolean true into "true", so the page
                // receives text.
                object.put ("", "" + result);
            }
        }
        catch (final JSONException ex)
        {
            ex.printStackTrace ();
        }
        if (bridge.webView != null)
        {
            // JSONObject.quote wraps the JSON text as one escaped JavaScript string literal, so
            // quotes inside values cannot end the argument early.
            bridge.evaluateScript (String.format ("javascript:handleMessageFromTcs('onCallback', %s)", JSONObject.quote (object.toString ())));
        }
        if (callback != null)
        {
            // The callback is told 0 whether or not the script ran or the JSON was complete;
            // sendCallback passes null here, so only direct creators get this call.
            callback.onResult (0);
        }
    }

    public CallbackRunnable (final NativeBridge bridge, final String sessionId, final int callbackId, final Object result, final NativeBridge.ResultCallback callback)
    {
        this.bridge = bridge;
        this.sessionId = sessionId;
        this.callbackId = callbackId;
        this.result = result;
        this.callback = callback;
    }
}
