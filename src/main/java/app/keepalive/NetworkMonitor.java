/*
 * A single shared instance passes each network change to the listeners in its public list, on the
 * thread that calls notifyChanged.
 */
package app.keepalive;

import java.util.ArrayList;

/** Tells its listeners when the network changes; NetworkStateMonitor reports the changes. */
public class NetworkMonitor {
    private static final NetworkMonitor instance = new NetworkMonitor();
    public final Object lock = new Object();
    public final ArrayList<Listener> listeners = new ArrayList<>();

    public static NetworkMonitor getInstance() {
        return instance;
    }

    public void notifyChanged() {
        ArrayList<Listener> copy;
        // The list is copied under lock and the listeners run outside it, so a listener can change
        // the list without holding the lock.
        synchronized (lock) {
            copy = new ArrayList<>(listeners);
        }
        for (Listener listener : copy) {
            listener.onNetworkChanged();
        }
    }

    public interface Listener {
        void onNetworkChanged();
    }
}
