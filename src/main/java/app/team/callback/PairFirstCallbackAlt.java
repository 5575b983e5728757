/*
 * Unwraps an android.util.Pair and forwards only its first element; QuitTeamCallback uses it after
 * reloading the team list.
 */
package app.team.callback;

import androidx.core.util.Consumer;

import android.util.Pair;

public final class PairFirstCallbackAlt implements Consumer {
    public final Consumer callback;

    public PairFirstCallbackAlt(Consumer callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        Pair pair = (Pair) obj;
        Consumer callback = this.callback;
        callback.accept(pair.first);
    }
}
