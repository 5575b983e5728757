/*
 * Relays an integer code to the wrapped consumer, used as the plain-integer path of the super
 * manager hand-over task. A null consumer drops it.
 */
package app.team.callback;

import androidx.core.util.Consumer;

public class IntegerForwardCallbackC implements Consumer {

    public final Consumer callback;

    public IntegerForwardCallbackC(final Consumer callback) {
        this.callback = callback;
    }

    @Override
    public void accept(final Object object) {
        final Integer retcode = (Integer) object;
        if (callback != null) {
            callback.accept(retcode);
        }
    }

}
