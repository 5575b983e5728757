package app.team.callback;

import android.util.Pair;

/**
 * Sends only pair.first on to callback; pair.second is ignored.
 */
public final class PairFirstCallbackB implements u.j.h.a {
    public final u.j.h.a callback;

    public PairFirstCallbackB(final u.j.h.a callback) {
        this.callback = callback;
    }

    @Override
    public void accept(final Object result) {
        final Pair pair = (Pair) result;
        callback.accept(pair.first);
    }
}
