/*
 * Reports notImplemented to its holder's result when run. The result is read at run time, not at
 * construction, so if success or error has already cleared it, nothing is sent.
 */
package image.result;

import io.flutter.plugin.common.MethodChannel;

public final class NotImplementedRunnable implements Runnable {
    public final MethodResultHolder owner;

    public NotImplementedRunnable(MethodResultHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        MethodChannel.Result result = this.owner.result;
        if (result != null) {
            result.notImplemented();
        }
    }
}
