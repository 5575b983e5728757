package app.shark;

import app.keepalive.NetworkMonitor;

/** Tells an IpListUpdater that the network changed, so it works out the network type again. */
public class NetworkChangeListener implements NetworkMonitor.Listener {
    public final IpListUpdater owner;

    public NetworkChangeListener(IpListUpdater owner) {
        this.owner = owner;
    }

    @Override
    public void onNetworkChanged() {
        owner.updateNetworkType();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NetworkChangeListener && ((NetworkChangeListener) other).owner == owner;
    }

    @Override
    public int hashCode() {
        return owner.hashCode();
    }
}
