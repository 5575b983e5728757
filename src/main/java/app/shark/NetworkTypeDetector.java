/*
 * Reads the active network from ConnectivityManager into static fields and copies the connection
 * state into NetState.type. Once a connection has been seen, later calls return at once while
 * useCache is true, so a caller wanting a fresh reading must set useCache to false first; each
 * full run sets it back to true.
 */
package app.shark;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The current connection: connectionState 3 on Wi-Fi, 1 on any other network, 0 without one;
 * networkClass is the mobile generation (1 2G, 2 3G, 3 4G, 4 5G), 0 when unknown.
 */
public class NetworkTypeDetector {
    public static boolean useCache = true;
    public static int connectionState = 0;
    public static int networkClass = 0;

    public static void update(Context context) {
        // A cached 0 never short-circuits, so an offline device is checked again on every call.
        if (useCache && connectionState != 0) {
            return;
        }
        NetworkInfo info = null;
        try {
            info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        } catch (Throwable ignored) {
        }
        // A missing manager, a throw from it, no active network or a network that is not connected
        // all give state 0 and class 0.
        if (info == null || !info.isConnected()) {
            connectionState = 0;
            networkClass = 0;
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            connectionState = 3;
            networkClass = 0;
        } else {
            connectionState = 1;
            switch (info.getSubtype()) {
                case 1: case 2: case 4: case 7: case 11:
                    networkClass = 1;
                    break;
                case 3: case 5: case 6: case 8: case 9: case 10: case 12: case 14: case 15:
                    networkClass = 2;
                    break;
                case 13:
                    networkClass = 3;
                    break;
                case 20:
                    networkClass = 4;
                    break;
                // Subtypes not listed fall to 0, the unknown class.
                default:
                    networkClass = 0;
            }
        }
        NetState.type = connectionState;
        useCache = true;
    }
}
