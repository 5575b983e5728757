/*
 * Runnable that carries a result code and a request code for the bridge's host. When run, a
 * non-null activity reference must be a SecureWebViewActivity or the cast throws; a null one makes
 * it a no-op.
 */
package app.h5.web;

import com.tencent.teamgallery.h5.SecureWebViewActivity;

import java.util.Objects;

public class SecureActivityResultRunnable implements Runnable {

    public final NativeBridge host;
    public final int resultCode;
    public final int requestCode;

    /**
     * Arguments come in result-code, request-code order, the reverse of onActivityResult's
     * parameter order.
     */
    public SecureActivityResultRunnable(NativeBridge host, int resultCode, int requestCode) {
        this.host = host;
        this.resultCode = resultCode;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        NativeBridge.ActivityRef activityRef = host.activityRef;
        if (activityRef != null) {
            // only checks that the host is a SecureWebViewActivity
            Objects.requireNonNull((SecureWebViewActivity) activityRef);
        }
    }
}
