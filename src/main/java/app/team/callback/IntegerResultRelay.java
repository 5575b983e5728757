/*
 * Passes an Integer result through to callback when callback is non-null. The cast fails for any
 * non-Integer argument.
 */
package app.team.callback;

import androidx.core.util.Consumer;

public final class IntegerResultRelay implements Consumer {
    public final Consumer callback;

    public IntegerResultRelay(Consumer callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Object o) {
        Integer num = (Integer) o;
        Consumer fwd = this.callback;
        if (fwd != null) {
            fwd.accept(num);
        }
    }
}
