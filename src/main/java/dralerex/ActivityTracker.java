/*
 * Reports activity switches to the event manager's shared instance, with true when an activity
 * comes to the foreground and false when it pauses. Creation already reports true, so the activity
 * is parked in a set and the resume that follows is swallowed instead of reporting twice.
 */
package dralerex;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.event.manager.EventManagerProxy.InstanceHolder;

import java.util.HashSet;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    // activities already reported on creation; their first resume is skipped
    public HashSet<Activity> pendingActivities = new HashSet<>();

    public ActivityTracker() {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        InstanceHolder.instance.reportActivitySwitch(activity, true);
        this.pendingActivities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Only the first resume after creation finds the activity here. For example: create
        // reports true, resume reports nothing, pause reports false, and a later resume reports
        // true again.
        if (this.pendingActivities.contains(activity)) {
            this.pendingActivities.remove(activity);
        } else {
            InstanceHolder.instance.reportActivitySwitch(activity, true);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        InstanceHolder.instance.reportActivitySwitch(activity, false);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removes an activity destroyed before it ever resumed, so the set does not keep holding
        // it.
        this.pendingActivities.remove(activity);
    }
}
