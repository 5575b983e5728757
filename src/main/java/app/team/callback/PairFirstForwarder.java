package app.team.callback;

import android.util.Pair;

import common.util.callback.Callback;

/**
 * Forwards only Pair.first; both obj and the callback must be non-null.
 */
public final class PairFirstForwarder implements Callback {
    public final Callback callback;

    public PairFirstForwarder(Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        this.callback.accept(((Pair) obj).first);
    }
}
