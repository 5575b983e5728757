package app.team.callback;

/**
 * Forwards the Integer result as is. A null callback drops it.
 */
public class IntegerForwardCallbackC implements u.j.h.a {

    public final u.j.h.a callback;

    public IntegerForwardCallbackC(final u.j.h.a callback) {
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
