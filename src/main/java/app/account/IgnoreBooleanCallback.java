/*
 * Shared Boolean callback that does nothing; onEvent passes it to checkVip when an expiry ends a
 * session.
 */
package app.account;

import androidx.core.util.Consumer;

public final class IgnoreBooleanCallback implements Consumer {

    public static final IgnoreBooleanCallback instance = new IgnoreBooleanCallback();

    @Override
    public final void accept(Object obj) {
        Boolean bool = (Boolean) obj;
    }
}
