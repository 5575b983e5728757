/*
 * Delivers an error, made of a code, a message and details, to a method-call result when run.
 * MethodResultHolder posts it to the main-thread handler. A null result makes it do nothing.
 */
package image.result;

import io.flutter.plugin.common.MethodChannel;

public final class ErrorRunnable implements Runnable {
    public final String errorCode;
    public final Object errorDetails;
    public final String errorMessage;
    public final MethodChannel.Result result;

    public ErrorRunnable(MethodChannel.Result result, String errorCode, String errorMessage, Object errorDetails) {
        this.result = result;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetails = errorDetails;
    }

    @Override
    public final void run() {
        MethodChannel.Result result = this.result;
        if (result != null) {
            result.error(this.errorCode, this.errorMessage, this.errorDetails);
        }
    }
}
