/*
 * Casts its argument to Integer and passes it to callback unchanged. A non-Integer argument throws
 * ClassCastException.
 */
package app.team.callback;

import androidx.core.util.Consumer;

public final class IntegerForwarder implements Consumer {
    public final Consumer callback;

    public IntegerForwarder(Consumer callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object o) {
        this.callback.accept((Integer) o);
    }
}
