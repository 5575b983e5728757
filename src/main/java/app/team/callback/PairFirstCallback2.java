package app.team.callback;

import android.util.Pair;

/**
 * Forwards only pair.first to callback; the second element is dropped.
 */
public final class PairFirstCallback2 implements u.j.h.a {

    public final u.j.h.a callback;

    public PairFirstCallback2(final u.j.h.a callback) {
        this.callback = callback;
    }

    @Override
    public void accept(final Object obj) {
        final Pair pair = (Pair) obj;
        callback.accept(pair.first);
    }
}
