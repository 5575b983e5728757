/*
 * Casts its input to Integer and hands it to the wrapped consumer. When no wrapped consumer was
 * given, the result is dropped without error.
 */
package app.team.callback;

import androidx.core.util.Consumer;

public final class IntegerCallback implements Consumer {

    public final Consumer callback;

    public IntegerCallback(final Consumer callback) {
        this.callback = callback;
    }

    @Override
    public void accept(final Object obj) {
        final Integer retcode = (Integer) obj;
        if (callback != null) {
            callback.accept(retcode);
        }
    }
}
