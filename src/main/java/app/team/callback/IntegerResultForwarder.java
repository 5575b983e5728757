package app.team.callback;

import common.util.callback.Callback;

/**
 * Passes an Integer result through unchanged; with a null wrapped callback the result is dropped.
 */
public final class IntegerResultForwarder implements Callback {
    public final Callback callback;

    public IntegerResultForwarder(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Object o) {
        Integer num = (Integer) o;
        Callback forward = this.callback;
        if (forward != null) {
            forward.accept(num);
        }
    }
}
