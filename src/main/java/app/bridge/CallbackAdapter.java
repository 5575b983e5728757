/*
 * Adapts a Kotlin two-argument function to ErrorCallback. onError passes the code and message to
 * the function and throws if the function returns null.
 */
package app.bridge;

import app.jce.ErrorCallback;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackAdapter implements ErrorCallback {
    public final Function2 $callback;

    public CallbackAdapter(Function2 callback) {
        this.$callback = callback;
    }

    @Override
    public final void onError(int code, String message) {
        Object result = this.$callback.invoke(code, message);
        Intrinsics.checkNotNullExpressionValue(result, "invoke(...)");
    }
}
