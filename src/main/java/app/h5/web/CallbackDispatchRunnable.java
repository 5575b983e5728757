/*
 * Delivers a JSON result to the page by evaluating handleMessageFromTcs('onCallback', '<json>') on
 * the bridge's WebView, escaping the JSON so it fits inside a single-quoted JavaScript string; it
 * is posted to the bridge's main handler (see NetTypeRunnable).
 */
package app.h5.web;

import android.webkit.WebView;

import org.json.JSONObject;

public class CallbackDispatchRunnable implements Runnable {

    public final NativeBridge bridge;
    public final JSONObject json;
    public CallbackDispatchRunnable(NativeBridge bridge, JSONObject json) {
        this.bridge = bridge;
        this.json = json;
    }

    @Override
    public void run() {
        WebView webView = bridge.webView;
        // A missing or detached WebView drops the result silently; no retry is queued.
        if (webView == null) {
            return;
        }
        if (!webView.isAttachedToWindow()) {
            return;
        }
        final String evalScript = String.format("javascript:handleMessageFromTcs('onCallback', '%s')",
                escapeJsString(json.toString()));
        bridge.evaluateScript(evalScript);
    }

    private static String escapeJsString(String s) {
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '%':
                    sb.append("\\u0025");
                    break;
                case '\u2028':
                    sb.append("\\u2028");
                    break;
                case '\u2029':
                    sb.append("\\u2029");
                    break;
                default:
                    sb.append(c);
                    break;
            }
        }
        return sb.toString();
    }
}
