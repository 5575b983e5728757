/*
 * Pass-through consumer that casts the incoming value to Integer and delivers it to the wrapped
 * consumer, doing nothing when that consumer is null.
 */
package app.team.callback;

import androidx.core.util.Consumer;

public final class IntegerForwardCallbackB implements Consumer {

    public final Consumer callback;

    public IntegerForwardCallbackB(final Consumer callback) {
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
