/*
 * Sends callback the first element of an android.util.Pair and drops the second. A null argument
 * throws NullPointerException.
 */
package app.team.callback;

import android.util.Pair;

import androidx.core.util.Consumer;

public final class PairFirstForwarder implements Consumer {
    public final Consumer callback;

    public PairFirstForwarder(Consumer callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        this.callback.accept(((Pair) obj).first);
    }
}
