/*
 * Takes a Pair and forwards just its first element to the wrapped consumer. TeamIdSuccessCallback
 * uses it so the caller gets the refresh's code.
 */
package app.team.callback;

import androidx.core.util.Consumer;

import android.util.Pair;

public final class PairFirstCallbackB implements Consumer {
    public final Consumer callback;

    public PairFirstCallbackB(final Consumer callback) {
        this.callback = callback;
    }

    @Override
    public void accept(final Object result) {
        final Pair pair = (Pair) result;
        callback.accept(pair.first);
    }
}
