package app.team.callback;

import android.util.Pair;

/**
 * Adapts a Pair result for a callback that wants only pair.first. pair.second is dropped.
 */
public final class PairFirstCallback implements u.j.h.a {
    public final u.j.h.a callback;

    public PairFirstCallback(u.j.h.a callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        Pair pair = (Pair) obj;
        u.j.h.a callback = this.callback;
        callback.accept(pair.first);
    }
}
