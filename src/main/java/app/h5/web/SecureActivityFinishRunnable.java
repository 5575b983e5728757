/*
 * Runnable that captures a bridge plus a close flag and title, url, content and extra strings.
 * When run, a non-null activity reference from the bridge that is not a SecureWebViewActivity
 * throws ClassCastException.
 */
package app.h5.web;

import com.tencent.teamgallery.h5.SecureWebViewActivity;

import java.util.Objects;

public class SecureActivityFinishRunnable implements Runnable {

    public final NativeBridge host;
    public final boolean finishOnClose;
    public final String title;
    public final String url;
    public final String content;
    public final String extra;

    public SecureActivityFinishRunnable(NativeBridge host, boolean finishOnClose, String title, String url, String content, String extra) {
        this.host = host;
        this.finishOnClose = finishOnClose;
        this.title = title;
        this.url = url;
        this.content = content;
        this.extra = extra;
    }

    @Override
    public void run() {
        // A null reference means no activity is bound, so run returns with no effect.
        NativeBridge.ActivityRef activityRef = host.activityRef;
        if (activityRef != null) {
            // only checks that the host is a SecureWebViewActivity
            Objects.requireNonNull((SecureWebViewActivity) activityRef);
        }
    }
}
