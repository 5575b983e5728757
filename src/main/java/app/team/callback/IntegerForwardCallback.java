/*
 * Forwards an Integer result code unchanged to the wrapped consumer. A non-Integer input fails the
 * cast, and a null consumer silently discards the code.
 */
package app.team.callback;

import androidx.core.util.Consumer;

public class IntegerForwardCallback implements Consumer {

    public final Consumer callback;

    public IntegerForwardCallback(final Consumer callback) {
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
