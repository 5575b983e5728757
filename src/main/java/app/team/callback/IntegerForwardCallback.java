package app.team.callback;

/**
 * Hands the Integer result to callback as is, and skips a null callback.
 */
public class IntegerForwardCallback implements u.j.h.a {

    public final u.j.h.a callback;

    public IntegerForwardCallback(final u.j.h.a callback) {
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
