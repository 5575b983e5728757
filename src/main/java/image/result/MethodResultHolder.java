package image.result;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.MethodChannel;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps one pending channel result. Success and error each clear it before replying.
 */
public final class MethodResultHolder {
    /**
     * Replies are posted to the main looper, so they run on the main thread whatever thread calls
     * in.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MethodChannel.Result result;

    public MethodResultHolder(MethodChannel.Result result) {
        this.result = result;
    }

    // Hands the value to the pending result once, on the main thread.
    public final void success(Object value) {
        // The field is cleared before posting, so a second success or error posts a runnable
        // holding null, which sends nothing.
        MethodChannel.Result result = this.result;
        this.result = null;
        mainHandler.post(new SuccessRunnable(result, value));
    }

    // Default-argument form: message and details are sent as null when the mask marks them defaulted.
    public static void error$default(MethodResultHolder methodResultHolder, String code, String message, Object details, int mask) {
        int messageDefaulted = mask & 2;
        int detailsDefaulted = mask & 4;
        Objects.requireNonNull(methodResultHolder);
        Intrinsics.checkNotNullParameter(code, "code");
        MethodChannel.Result result = methodResultHolder.result;
        methodResultHolder.result = null;
        mainHandler.post(new ErrorRunnable(result, code, messageDefaulted != 0 ? null : message, detailsDefaulted != 0 ? null : details));
    }
}
