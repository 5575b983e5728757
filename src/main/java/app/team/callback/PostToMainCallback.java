package app.team.callback;

import androidx.core.util.Consumer;

import android.util.Pair;

import app.crash.CommonUtils;

/**
 * Whatever the Pair holds, every call posts the same RefreshUserInfoTask to the main handler.
 */
public final class PostToMainCallback implements Consumer {
    public static final PostToMainCallback INSTANCE = new PostToMainCallback();

    @Override
    public final void accept(Object obj) {
        Pair pair = (Pair) obj;
        CommonUtils.getMainHandler().post(RefreshUserInfoTask.INSTANCE);
    }
}
