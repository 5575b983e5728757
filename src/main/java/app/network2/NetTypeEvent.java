/*
 * Wraps the network type that NetworkStateMonitor.postNetState posts through ConfigHolder.config.
 */
package app.network2;

import com.tencent.teamgallery.network.NetworkUtils;

public class NetTypeEvent {
    public NetworkUtils.NET_TYPE netType;
    public NetTypeEvent(NetworkUtils.NET_TYPE netType) {
        this.netType = netType;
    }
}
