package app.team.callback;

import android.util.Pair;

/**
 * Forwards only pair.first to callback and drops the second element.
 */
public final class PairFirstForwardCallback implements u.j.h.a {
    public final u.j.h.a callback;

    public PairFirstForwardCallback(final u.j.h.a callback) {
        this.callback = callback;
    }

    @Override
    public void accept(final Object object) {
        final Pair pair = (Pair) object;
        callback.accept(pair.first);
    }
}
