package app.team.callback;

import android.util.Pair;

import app.crash.CommonUtils;

/**
 * Whatever the Pair holds, every call posts the same MainThreadTask to the main handler.
 */
public final class PostToMainCallback implements u.j.h.a {
    public static final PostToMainCallback INSTANCE = new PostToMainCallback();

    @Override
    public final void accept(Object obj) {
        Pair pair = (Pair) obj;
        CommonUtils.getMainHandler().post(MainThreadTask.INSTANCE);
    }
}
