package app.team.callback;

import common.util.callback.Callback;

/**
 * Relays an Integer result unchanged; a null wrapped callback drops it.
 */
public final class IntegerResultPasser implements Callback {
    public final Callback callback;

    public IntegerResultPasser(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Object o) {
        Integer num = (Integer) o;
        Callback fwd = this.callback;
        if (fwd != null) {
            fwd.accept(num);
        }
    }
}
