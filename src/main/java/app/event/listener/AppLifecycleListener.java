/*
 * Callback contract for numbered events with string parameters, and for application startup.
 */
package app.event.listener;

import android.app.Application;

import java.util.HashMap;

public interface AppLifecycleListener {
    void onEvent(int eventId, HashMap<String, String> params);

    void onAppInit(Application app);
}
