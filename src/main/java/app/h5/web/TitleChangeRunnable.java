/*
 * Forwards the "title" argument to the hosting SecureWebViewActivity's message handler,
 * acknowledges with a null callback value, then posts a "titleChange" event broadcast to the page.
 */
package app.h5.web;

import com.tencent.teamgallery.h5.SecureWebViewActivity;

public class TitleChangeRunnable implements Runnable {

    public final NativeBridge bridge;
    public final String sessionId;
    public final int callbackId;
    public final String key;
    public final String value;
    public TitleChangeRunnable(NativeBridge bridge, String sessionId, int callbackId, String key, String value) {
        this.bridge = bridge;
        this.sessionId = sessionId;
        this.callbackId = callbackId;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        final String title = bridge.parseArgument(sessionId, callbackId, key, value, "title", true);
        // Only null stops the task, so an empty title is still applied.
        if (title == null) {
            return;
        }

        final NativeBridge.ActivityRef activityRef = bridge.activityRef;
        // The title is queued to messageHandler as message 1 before the reply is sent; an activity
        // of another type throws ClassCastException.
        if (activityRef != null) {
            ((SecureWebViewActivity) activityRef).messageHandler.obtainMessage(1, title).sendToTarget();
        }

        bridge.sendCallback(sessionId, callbackId, null);
        if (bridge.webView != null) {
            bridge.mainHandler.post(new EventBroadcastTask(bridge, "titleChange"));
        }
    }
}
