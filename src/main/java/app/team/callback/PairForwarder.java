package app.team.callback;

import android.util.Pair;

import common.util.callback.Callback;

/**
 * Forwards a Pair unchanged; the cast still rejects a non-Pair argument even when no callback is
 * set.
 */
public final class PairForwarder implements Callback {
    public final Callback callback;

    public PairForwarder(Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        Callback fwd = this.callback;
        Pair element = (Pair) obj;
        if (fwd != null) {
            fwd.accept(element);
        }
    }
}
