/*
 * Only creation and destruction touch the shared list: creation appends at the end and destruction
 * removes the entry, so the last element is the most recently created live activity. The other
 * five callbacks are left empty.
 */
package app.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps an ActivityStack in step with the app's activities: each one is pushed when created and
 * removed when destroyed.
 */
public final class ActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final ActivityStack stack;

    public ActivityLifecycleCallbacks(ActivityStack stack) {
        this.stack = stack;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        stack.activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // remove drops the first matching entry. If the activity was already taken out, for
        // example by finishActivitiesAbove, the list is unchanged.
        stack.activities.remove(activity);
    }
}
