/*
 * Receives a Pair and delivers only pair.first to the wrapped consumer, ignoring pair.second. The
 * consumer is called without a null check.
 */
package app.team.callback;

import androidx.core.util.Consumer;

import android.util.Pair;

public final class PairFirstForwardCallback implements Consumer {
    public final Consumer callback;

    public PairFirstForwardCallback(final Consumer callback) {
        this.callback = callback;
    }

    @Override
    public void accept(final Object object) {
        final Pair pair = (Pair) object;
        callback.accept(pair.first);
    }
}
