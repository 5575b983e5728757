package app.team.callback;

import android.util.Pair;

/**
 * Same adaptation as PairFirstCallback: only pair.first reaches the wrapped callback.
 */
public final class PairFirstCallbackAlt implements u.j.h.a {
    public final u.j.h.a callback;

    public PairFirstCallbackAlt(u.j.h.a callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        Pair pair = (Pair) obj;
        u.j.h.a callback = this.callback;
        callback.accept(pair.first);
    }
}
