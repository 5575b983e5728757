/*
 * Adapts a consumer of one value into a consumer of android.util.Pair, passing on only the Pair's
 * first element and dropping the second.
 */
package app.team.callback;

import androidx.core.util.Consumer;

import android.util.Pair;

public final class PairFirstCallback implements Consumer {
    public final Consumer callback;

    public PairFirstCallback(Consumer callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        Pair pair = (Pair) obj;
        Consumer callback = this.callback;
        callback.accept(pair.first);
    }
}
