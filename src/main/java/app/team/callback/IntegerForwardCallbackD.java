/*
 * Relays an integer code to the wrapped consumer, used as the plain-integer path of the join-team
 * task. A missing consumer means nothing is reported.
 */
package app.team.callback;

import androidx.core.util.Consumer;

public class IntegerForwardCallbackD implements Consumer {

    public final Consumer callback;

    public IntegerForwardCallbackD(final Consumer callback) {
        this.callback = callback;
    }

    @Override
    public void accept(final Object object) {
        final Integer retcode = (Integer) object;
        if (callback != null) {
            callback.accept(retcode);
        }
    }
}
