/*
 * Bridges a GiftRequester result to a Callbacks.Callback, keeping the status and passing the data
 * only on status 0, null otherwise.
 */
package app.vip.pay;

public class CallbackAdapter implements GiftRequester.GiftResultCallback {

    public final Callbacks.Callback callback;

    public CallbackAdapter(Callbacks callbacks, Callbacks.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(int status, String data) {
        if (0 == status) {
            callback.onResult(0, data);
        } else {
            callback.onResult(status, null);
        }
    }
}
