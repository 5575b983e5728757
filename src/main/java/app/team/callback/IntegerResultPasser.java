/*
 * Casts the incoming object to Integer and hands it to callback. A null callback means the value
 * is discarded without error.
 */
package app.team.callback;

import androidx.core.util.Consumer;

public final class IntegerResultPasser implements Consumer {
    public final Consumer callback;

    public IntegerResultPasser(Consumer callback) {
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
