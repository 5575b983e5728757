/*
 * Unwraps a Pair result and passes only its first element to the wrapped consumer. The second
 * element is dropped, and the consumer must be non-null.
 */
package app.team.callback;

import androidx.core.util.Consumer;

import android.util.Pair;

public final class PairFirstCallback2 implements Consumer {

    public final Consumer callback;

    public PairFirstCallback2(final Consumer callback) {
        this.callback = callback;
    }

    @Override
    public void accept(final Object obj) {
        final Pair pair = (Pair) obj;
        callback.accept(pair.first);
    }
}
