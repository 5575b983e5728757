/*
 * Broadcasts a named event to the page. The name is wrapped in a one-key JSON object and passed as
 * the text argument of handleMessageFromTcs('event:broadcast', ...), but only while the bridge
 * still holds a WebView.
 */
package app.h5.web;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventBroadcastTask implements Runnable
{

    public final NativeBridge bridge;
    public final String eventName;

    public EventBroadcastTask(NativeBridge bridge, String eventName)
    {
        this.bridge = bridge;
        this.eventName = eventName;
    }

    @Override
    public void run()
    {
        NativeBridge bridge = this.bridge;
        String eventName = this.eventName;
        Objects.requireNonNull(bridge);
        JSONObject object = new JSONObject();
        try
        {
            object.put("eventName", "" + eventName);
        }
        catch (JSONException ex)
        {
            ex.printStackTrace();
        }
        if (bridge.webView != null)
        {
            // Unlike the callback tasks, the JSON text is placed inside literal single quotes
            // rather than passed through JSONObject.quote.
            bridge.evaluateScript(String.format("javascript:handleMessageFromTcs('event:broadcast', '%s')", object.toString()));
        }
    }
}
