/*
 * Posted to the main thread by LogoutRunnable to tell the user the session has ended. It does
 * nothing when no activity is on top or the top one is the login or splash screen; otherwise it
 * shows a dialog with the login-timeout text whose button runs LoginTimeoutCallback for the chosen
 * host activity.
 */
package app.account;

import android.app.Activity;

import com.tencent.teamgallery.account.R;

import app.common.ActivityStack;
import app.crash.CommonUtils;
import app.lambda.DialogHelper;

import java.util.List;

public final class LoginTimeoutChecker implements Runnable {

    public static final LoginTimeoutChecker instance = new LoginTimeoutChecker();

    @Override
    public final void run() {
        ActivityStack activityStack = ActivityStack.instance;
        Activity topActivity = activityStack.getTopActivity();
        // Activities are matched by simple class name, so any class named LoginActivity or
        // SplashActivity is skipped, whatever its package.
        if (topActivity != null && !topActivity.getClass().getSimpleName().equals("LoginActivity")) {
            if (!topActivity.getClass().getSimpleName().equals("SplashActivity")) {
                // The WeChat entry activity is not used as the dialog host; use the one below it
                if (topActivity.getClass().getSimpleName().equals("WXEntryActivity")) {
                    List<Activity> activities = activityStack.activities;
                    // With fewer than two tracked activities the entry activity itself stays the
                    // host.
                    if (activities.size() >= 2) {
                        try {
                            // Index size - 2 is the activity just under the top; for example, with
                            // 3 tracked activities it takes index 1.
                            topActivity = activities.get(activities.size() - 2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Guards against a null entry in the tracked list.
                    if (topActivity == null) {
                        return;
                    }
                }
                new DialogHelper(topActivity).showDialog(false, "", CommonUtils.application.getString(R.string.account_login_timeout), CommonUtils.application.getString(R.string.account_enter), new LoginTimeoutCallback(topActivity));
            }
        }
    }
}
