/*
 * Takes a result Pair and hands it to a LoginSuccessTask posted on the handler that CommonUtils
 * builds for the activity; a non-Pair input fails the cast.
 */
package app.login.action;

import android.util.Pair;

import androidx.core.util.Consumer;

import com.tencent.teamgallery.mine.login.LoginActivity;

import app.crash.CommonUtils;

public final class LoginResultConsumer<T> implements Consumer<T> {
    public final LoginActivity activity;

    @Override
    public void accept(T o) {
        Pair r = (Pair) o;
        CommonUtils.createLifecycleHandler(activity).post(new LoginSuccessTask(this, r));
    }

    public LoginResultConsumer(LoginActivity activity) {
        this.activity = activity;
    }
}
