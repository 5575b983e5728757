/*
 * Delivers a JSON message back to the page by evaluating a handleMessageFromTcs('onCallback', ...)
 * call through the bridge, but only while its WebView exists and is attached to a window.
 */
package app.h5.web;

import android.webkit.WebView;

import app.debug.DebugConfig;

import org.json.JSONObject;

public class JsCallbackRunnable implements Runnable {

    public final NativeBridge host;
    public final JSONObject message;

    public JsCallbackRunnable(NativeBridge bridge, JSONObject msg) {
        host = bridge;
        message = msg;
    }

    @Override
    public void run() {
        WebView webView = host.webView;
        if (webView != null && webView.isAttachedToWindow()) {
            if (DebugConfig.enabled) {
                // JSONObject.quote turns the serialized message into a JS string literal, so the
                // page receives text to parse rather than an object.
                String notify = String.format("javascript:handleMessageFromTcs('onCallback', %s)", JSONObject.quote(message.toString()));
                host.evaluateScript(notify);
            } else {
                String notify = String.format("javascript:handleMessageFromTcs('onCallback', %s)", JSONObject.quote(message.toString()));
                host.evaluateScript(notify);
            }
        }
    }
}
