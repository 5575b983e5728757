/*
 * Relays an Integer result to callback after a cast. A null callback makes the call a no-op
 * instead of throwing.
 */
package app.team.callback;

import androidx.core.util.Consumer;

public final class IntegerResultForwarder implements Consumer {
    public final Consumer callback;

    public IntegerResultForwarder(Consumer callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Object o) {
        Integer num = (Integer) o;
        Consumer forward = this.callback;
        if (forward != null) {
            forward.accept(num);
        }
    }
}
