/*
 * Reads share settings from the page's JSON arguments, hands them to a
 * SecureActivityFinishRunnable on the bridge's main handler and acknowledges with callback value
 * 0.
 */
package app.h5.web;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

public final class ShareInfoRunnable implements Runnable {
    public final NativeBridge bridge;
    public final String argsJson;
    public final String sessionId;
    public final int callbackId;
    public final String methodName;

    public ShareInfoRunnable(final NativeBridge bridge, final String argsJson, final String sessionId,
                               final int callbackId, final String methodName) {
        this.bridge = bridge;
        this.argsJson = argsJson;
        this.sessionId = sessionId;
        this.callbackId = callbackId;
        this.methodName = methodName;
    }

    @Override
    public final void run() {
        final NativeBridge bridge = this.bridge;
        final String argsJson = this.argsJson;
        final String sessionId = this.sessionId;
        final int callbackId = this.callbackId;
        final String methodName = this.methodName;

        final boolean showable;
        final String title;
        final String iconUrl;
        final String jumpUrl;
        final String description;
        try {
            // All five keys are required: showable, title, iconUrl, url and describe; any missing
            // key, or a showable that is not a boolean, throws JSONException, and the task stops
            // with a parse-arguments error naming methodName.
            JSONObject jsonObject = new JSONObject(argsJson);
            showable = jsonObject.getBoolean("showable");
            title = jsonObject.getString("title");
            iconUrl = jsonObject.getString("iconUrl");
            jumpUrl = jsonObject.getString("url");
            description = jsonObject.getString("describe");
        } catch (JSONException e) {
            final String errMessage = AppUtils.concatStringTriple("invoke ", methodName,
                    ", parse arguments exception: ")
                    .append(e.getMessage()).toString();
            // The error goes out through AppUtils.postResultTask only while the bridge has a
            // WebView; otherwise it is dropped.
            if (bridge.webView != null) {
                AppUtils.postResultTask(bridge, sessionId, callbackId, errMessage, bridge.mainHandler);
            }
            return;
        }

        // The constructor takes description before iconUrl and jumpUrl, not in parse order; the
        // callback is sent right after posting, without waiting for the posted task to run.
        bridge.mainHandler.post(new SecureActivityFinishRunnable(bridge, showable, title, description, iconUrl, jumpUrl));
        bridge.sendCallback(sessionId, callbackId, 0);
    }
}
