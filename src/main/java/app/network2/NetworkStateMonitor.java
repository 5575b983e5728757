/*
 * Turns default-network callbacks into network-type changes. A validated network is classed as
 * Wi-Fi or mobile, and a lost one as none. Each change is logged, stored in netType, posted as a
 * NetTypeEvent and passed to NetworkMonitor. netType starts null, so the first validated network
 * always posts.
 */
package app.network2;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.util.Log;

import com.tencent.teamgallery.network.NetworkUtils;

import app.common.ConfigHolder;
import app.keepalive.NetworkMonitor;

public final class NetworkStateMonitor extends ConnectivityManager.NetworkCallback {
   
   public NetworkUtils.NET_TYPE netType;

   public final void postNetState(NetworkUtils.NET_TYPE type) {
      Log.i(NetworkMonitorRegistry.tag, "postNetStateEvent type is" + type);
      this.netType = type;
      ConfigHolder.config.post(new NetTypeEvent(type));
      NetworkMonitor.getInstance().notifyChanged();
   }

   @Override
   public void onAvailable(Network network) {
      super.onAvailable(network);
   }

   @Override
   public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
      super.onCapabilitiesChanged(network, networkCapabilities);
      // 16: validated internet access, 1: Wi-Fi transport
      if (networkCapabilities.hasCapability(16)) {
         if (networkCapabilities.hasTransport(1)) {
            // Posting only when the type differs keeps repeated capability callbacks for the same
            // network from posting again.
            if (this.netType != NetworkUtils.NET_TYPE.WIFI) {
               this.postNetState(NetworkUtils.NET_TYPE.WIFI);
            }
         } else if (this.netType != NetworkUtils.NET_TYPE.MOBILE) {
            this.postNetState(NetworkUtils.NET_TYPE.MOBILE);
         }
      }
   }

   @Override
   public void onLost(Network network) {
      super.onLost(network);
      // No comparison with netType here, so every loss posts NONE, even when netType is already
      // NONE.
      this.postNetState(NetworkUtils.NET_TYPE.NONE);
   }
}
