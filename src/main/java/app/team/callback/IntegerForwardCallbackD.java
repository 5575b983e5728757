package app.team.callback;

/**
 * Passes an Integer result on unchanged, and skips a null callback.
 */
public class IntegerForwardCallbackD implements u.j.h.a {

    public final u.j.h.a callback;

    public IntegerForwardCallbackD(final u.j.h.a callback) {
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
