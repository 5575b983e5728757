/*
 * Delivers a success value to the result it captured at creation. MethodResultHolder clears its
 * own reference to the result and then posts this task to the main thread. A null result is
 * skipped.
 */
package image.result;

import io.flutter.plugin.common.MethodChannel;

public final class SuccessRunnable implements Runnable {
    public final MethodChannel.Result result;
    public final Object value;

    public SuccessRunnable(MethodChannel.Result result, Object obj) {
        this.result = result;
        this.value = obj;
    }

    @Override
    public final void run() {
        MethodChannel.Result result = this.result;
        if (result != null) {
            result.success(this.value);
        }
    }
}
