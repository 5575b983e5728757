/*
 * Passes an android.util.Pair to callback unchanged after a cast. When callback is null the Pair
 * is dropped, and a non-Pair argument throws ClassCastException.
 */
package app.team.callback;

import android.util.Pair;

import androidx.core.util.Consumer;

public final class PairForwarder implements Consumer {
    public final Consumer callback;

    public PairForwarder(Consumer callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        Consumer fwd = this.callback;
        Pair element = (Pair) obj;
        if (fwd != null) {
            fwd.accept(element);
        }
    }
}
