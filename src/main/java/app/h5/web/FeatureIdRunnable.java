/*
 * Records the integer "featureID" from a page's JSON arguments with
 * GallaViaUploadController.addItem and answers with callback value 0; for example,
 * {"featureID":42} records 42.
 */
package app.h5.web;

import org.json.JSONObject;

import app.gallavia.GallaViaUploadController;
import app.util.AppUtils;
import app.debug.DebugConfig;

public final class FeatureIdRunnable implements Runnable {
    public final NativeBridge bridge;
    public final String argsJson;
    public final String sessionId;
    public final int callbackId;

    public FeatureIdRunnable(final NativeBridge bridge, final String argsJson, final String sessionId,
                               final int callbackId) {
        this.bridge = bridge;
        this.argsJson = argsJson;
        this.sessionId = sessionId;
        this.callbackId = callbackId;
    }

    @Override
    public final void run() {
        final NativeBridge bridge = this.bridge;
        final String argsJson = this.argsJson;
        final String sessionId = this.sessionId;
        final int callbackId = this.callbackId;
        boolean success;
        String message;

        // Any exception is caught, including bad JSON, a missing key or a failure inside addItem;
        // its toString() becomes the error text.
        try {
            JSONObject jsonObject = new JSONObject(argsJson);
            final int featureId = jsonObject.getInt("featureID");
            boolean debug = DebugConfig.enabled;
            GallaViaUploadController.addItem(featureId);
            success = true;
            message = "";
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
            message = e.toString();
        }

        if (success) {
            bridge.sendCallback(sessionId, callbackId, 0);
        } else if (bridge.webView != null) {
            AppUtils.postResultTask(bridge, sessionId, callbackId, message, bridge.mainHandler);
        }
    }
}
