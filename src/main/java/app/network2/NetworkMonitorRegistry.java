package app.network2;

import android.net.ConnectivityManager;

/**
 * Holds the shared log tag and the registered network callback.
 */
public class NetworkMonitorRegistry {
    public static final String tag = "c";
    public static ConnectivityManager.NetworkCallback callback;
}
