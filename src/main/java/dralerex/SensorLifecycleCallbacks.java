/*
 * Forwards every activity lifecycle callback to the shared SensorDataReporter. Only started and
 * stopped have an effect: they post start and stop notifications whose count tracks whether any
 * activity is visible. The remaining hooks reach empty methods.
 */
package dralerex;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class SensorLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        SensorDataReporter.SensorReporterHolder.instance.onCreated();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Each start is matched by a stop below, which keeps the count balanced. When switching
        // from A to B, Android starts B before stopping A, so the count goes 1, 2, 1 and no app
        // end is logged.
        SensorDataReporter.SensorReporterHolder.instance.notifyStart();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        SensorDataReporter.SensorReporterHolder.instance.onResumed();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        SensorDataReporter.SensorReporterHolder.instance.onPaused();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        SensorDataReporter.SensorReporterHolder.instance.notifyStop();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        SensorDataReporter.SensorReporterHolder.instance.onSaveState();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        SensorDataReporter.SensorReporterHolder.instance.onDestroyed();
    }
}
