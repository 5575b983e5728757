/*
 * Captures a bridge, session id and data; running it only casts the bridge's activity reference,
 * when non-null, to SecureWebViewActivity, so another activity type raises ClassCastException.
 */
package app.h5.web;

import java.util.Objects;

import com.tencent.teamgallery.h5.SecureWebViewActivity;

public class ClosePageTask implements Runnable {

    public final NativeBridge bridge;
    public final String sessionId;
    public final String data;

    public ClosePageTask(NativeBridge bridge, String sessionId, String data) {
        this.bridge = bridge;
        this.sessionId = sessionId;
        this.data = data;
    }

    @Override
    public void run() {
        final NativeBridge.ActivityRef activityRef = bridge.activityRef;
        if (activityRef != null) {
            Objects.requireNonNull((SecureWebViewActivity) activityRef);
        }
    }

}
