package app.team.callback;

/**
 * Passes an Integer result on unchanged. A null callback drops it.
 */
public final class IntegerCallback implements u.j.h.a {

    public final u.j.h.a callback;

    public IntegerCallback(final u.j.h.a callback) {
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
