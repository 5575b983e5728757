/*
 * Button handler for the login-timeout dialog: it closes the dialog, finishes the host activity
 * together with those ActivityStack holds above it, and opens the login page.
 */
package app.account;

import android.app.Activity;

import app.common.ActivityStack;
import app.router.UriRouter;
import app.lambda.DialogHelper;

import kotlin.jvm.functions.Function1;

public final class LoginTimeoutCallback implements Function1 {
    public final Activity activity;

    @Override
    public final Object invoke(Object obj) {
        Activity activity = this.activity;
        ((DialogHelper) obj).dismiss();
        ActivityStack.instance.finishActivitiesAbove(activity);
        activity.finish();
        UriRouter navigator = UriRouter.Holder.instance;
        navigator.path = "/mine/login";
        navigator.navigate();
        return null;
    }

    public LoginTimeoutCallback(Activity activity) {
        this.activity = activity;
    }
}
