/*
 * Holds the single NetworkStateMonitor registered as the default-network callback, and its tag
 * field is the log tag that monitor writes under.
 */
package app.network2;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkMonitorRegistry {
    public static final String tag = "c";
    public static ConnectivityManager.NetworkCallback callback;

    /** Registers a NetworkStateMonitor for the default network, once. */
    public static synchronized void registerNetworkCallBack(Context context) {
        // A non-null callback means registration already happened; synchronized keeps two
        // concurrent first calls from both passing this check.
        if (callback != null) {
            return;
        }
        callback = new NetworkStateMonitor();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        manager.registerDefaultNetworkCallback(callback);
    }
}
