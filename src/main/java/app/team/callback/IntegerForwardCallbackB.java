package app.team.callback;

/**
 * Passes the Integer result through unchanged, and skips it when callback is null.
 */
public final class IntegerForwardCallbackB implements u.j.h.a {

    public final u.j.h.a callback;

    public IntegerForwardCallbackB(final u.j.h.a callback) {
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
