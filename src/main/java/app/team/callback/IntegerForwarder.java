package app.team.callback;

import common.util.callback.Callback;

/**
 * Forwards an Integer unchanged; unlike the relays, the callback here must be non-null.
 */
public final class IntegerForwarder implements Callback {
    public final Callback callback;

    public IntegerForwarder(Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object o) {
        this.callback.accept((Integer) o);
    }
}
