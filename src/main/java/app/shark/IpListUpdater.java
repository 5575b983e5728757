/*
 * Keeps server host lists cached per network and refreshes them from server responses. The
 * constructor registers a network-change listener with the shared monitor. It then sends two
 * requests, commands 10162 and 10171, through the session's transport, using one ConfigHandler
 * callback for both. IP-list answers reach onIpListResponse, which stores the IPv4 and IPv6 lists
 * with an expiry under keys built by buildKey. loadIpList returns a cached entry only while it is
 * valid, and toHostPorts merges cached hosts with the transport's built-in hosts. onHttpSuccess
 * calls scheduleUpdate, which posts a stack probe to the session transport's looper.
 */
package app.shark;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.qq.taf.jce.JceStruct;

import app.eventbus.NetUtils;
import app.base.AppEnv;
import app.config.DeviceConstants;
import app.crash.CommonUtils;
import app.shark.api.IpListEntry;
import app.shark.api.SharkEnvironment;
import app.keepalive.NetworkMonitor;
import app.keepalive.PingReply;

import java.util.ArrayList;
import java.util.List;

public class IpListUpdater implements EmptyMarker {
	public Context context;
	public SharkSession sender;
	public SharkEnvironment ipCache;
	public Handler handler;
	public long lastRequestTime = 0L;
	public int failCount = 0;
	public long lastUpdateTime = 0L;
	public int networkType = 0;

	public IpListUpdater(Context context, SharkEnvironment ipCache, SharkSession session) {
		this.context = context;
		this.ipCache = ipCache;
		this.sender = session;
		// The handler is bound to the session transport's looper, so posted probes run on that
		// looper's thread.
		this.handler = new Handler(session.impl.getLooper());
		NetworkMonitor monitor = NetworkMonitor.getInstance();
		NetworkChangeListener listener = new NetworkChangeListener(this);
		// The monitor's own lock guards its listener list, and the contains check skips adding
		// when the list already holds an equal listener.
		synchronized (monitor.lock) {
			if (!monitor.listeners.contains(listener)) {
				monitor.listeners.add(listener);
			}
		}
		SharkImpl impl = session.impl;
		ConfigHandler callback = new ConfigHandler(this, 10162);
		impl.sendRequest(0L, 10162, new Protocol.MBase.IpListResponse(), 0, callback);
		impl.sendRequest(0L, 10171, new PingReply(), 0, callback);
	}

	/**
	 * Returns 0, 1 or 2 from the IMSI prefix and caches it in CarrierCache.carrier, so later calls
	 * skip the lookup. For example, an IMSI starting with 46001 gives 1. When NetState.type is 4,
	 * or the prefix is unknown, the result is 2. An unknown prefix leaves the cache at -1, so the
	 * lookup runs again on the next call.
	 */
	public static int getCarrierType() {
		int netState = NetState.type;
		int carrierType = 2;
		if (4 != netState) {
			Context appContext = CommonUtils.application;
			int carrier = CarrierCache.carrier;
			if (carrier == -1) {
				String imsi = null;
				try {
					TelephonyManager telephonyManager = (TelephonyManager) appContext.getSystemService("phone");
					String phoneId = DeviceConstants.deviceId;
					imsi = DeviceConstants.imsi;
				} catch (Throwable e) {
				}
				// A missing IMSI is replaced by a placeholder so the startsWith checks below never
				// run on null.
				if (imsi == null) {
					imsi = "000000000000000";
				}
				// operator code prefix: 0 for 46000/46002/46007, 1 for 46001, 2 for 46003
				if (!imsi.startsWith("46000") && !imsi.startsWith("46002") && !imsi.startsWith("46007")) {
					if (imsi.startsWith("46001")) {
						carrier = 1;
					} else if (imsi.startsWith("46003")) {
						carrier = 2;
					} else {
						carrier = -1;
					}
				} else {
					carrier = 0;
				}
				CarrierCache.carrier = carrier;
			}
			if (-1 != carrier) {
				carrierType = carrier;
			}
		}
		return carrierType;
	}

	/**
	 * Returns the stored entry for the key only while isValid() holds. An expired entry yields
	 * null, and when z is true it is also overwritten with a zero expiry and a null list.
	 */
	public final IpListEntry loadIpList(String str, boolean z) {
		IpListEntry entry = (IpListEntry) this.ipCache.store.getEntries().get(str);
		if (entry != null) {
			if (entry.isValid()) {
				return entry;
			}
			if (z) {
				this.ipCache.put(str, 0L, null);
			}
		}
		return null;
	}

	/**
	 * Copies the given list, then adds the transport's backup TCP hosts (z true) or its primary
	 * hosts. With fewer than two given entries the built-ins are appended; otherwise they go right
	 * after the first entry. For given [A, B, C] and built-ins [X, Y] the result is [A, X, Y, B,
	 * C].
	 */
	public final List<String> toHostPorts(List<String> list, boolean z) {
		ArrayList<String> arrayList = new ArrayList<>();
		if ((list != null) && (list.size() > 0)) {
			arrayList.addAll(list);
		}
		List<String> hosts;
		if (z) {
			hosts = this.sender.impl.getTcpHostsBackup();
		} else {
			hosts = this.sender.impl.getPrimaryHosts();
		}
		if (arrayList.size() < 2) {
			arrayList.addAll(IpListEntry.formatHosts(hosts, true));
		} else {
			arrayList.addAll(1, IpListEntry.formatHosts(hosts, true));
		}
		return arrayList;
	}

	public final void onIpListResponse(boolean z, JceStruct jceStruct) {
		if (jceStruct == null) {
			return;
		}
		if (!(jceStruct instanceof Protocol.MBase.IpListResponse)) {
			return;
		}
		Protocol.MBase.IpListResponse response = (Protocol.MBase.IpListResponse) jceStruct;
		// A response with zero hash, zero validity and no IPv4 or IPv6 addresses carries nothing
		// and is dropped. Any nonzero field or any address lets it through.
		if (response.hash == 0 && response.validSeconds == 0) {
			ArrayList<String> ipList = response.ipList;
			if (ipList == null || ipList.size() == 0) {
				ArrayList<String> ipv6List = response.ipv6List;
				if (ipv6List == null || ipv6List.size() == 0) {
					return;
				}
			}
		}
		long currentTimeMillis = System.currentTimeMillis();
		// Expiry is an absolute time: validSeconds 3600 received at time t gives t + 3,600,000 ms.
		long expireTime = response.validSeconds * 1000L + currentTimeMillis;
		List<String> ipv4Hosts = IpListEntry.formatHosts(response.ipList, false);
		List<String> ipv6Hosts = IpListEntry.formatHosts(response.ipv6List, false);
		List<String> arrayList = new ArrayList<>();
		arrayList.addAll(ipv4Hosts);
		List<String> arrayList2 = new ArrayList<>();
		arrayList2.addAll(ipv6Hosts);
		int currentNetType = NetUtils.getNetworkType(this.context);
		int responseNetType = response.netType;
		// When the response's network type matches the current one, the lists go under the current
		// key. Otherwise they go under the key for the response's type, so an answer for another
		// network does not overwrite the current network's entry. IPv6 lists use the same key plus
		// _ipv6.
		if (responseNetType == currentNetType) {
			String currentKey = getCurrentKey();
			this.ipCache.put(currentKey, expireTime, arrayList);
			this.ipCache.put(currentKey + "_ipv6", expireTime, arrayList2);
		} else {
			String key = buildKey(responseNetType);
			this.ipCache.put(key, expireTime, arrayList);
			this.ipCache.put(key + "_ipv6", expireTime, arrayList2);
		}
		// Other components in the package are notified by broadcast only when z is true.
		if (z) {
			sendIpListBroadcast(this.context);
		}
	}

	/**
	 * i uses the codes from updateNetworkType: 4 checks only IPv4, 3 checks only IPv6, and any
	 * other value needs both entries present and valid.
	 */
	public final boolean hasIpList(IpListEntry ipv4Entry, IpListEntry ipv6Entry, int i) {
		if (i == 4) {
			return ipv4Entry != null && ipv4Entry.isValid();
		}
		if (i == 3) {
			return ipv6Entry != null && ipv6Entry.isValid();
		}
		if (ipv4Entry == null || !ipv4Entry.isValid() || ipv6Entry == null || !ipv6Entry.isValid()) {
			return false;
		}
		return true;
	}

	/**
	 * Maps IpStack.detectStack() to the stored code: 2 becomes 3, 3 becomes 1, and anything else
	 * becomes 4.
	 */
	public int updateNetworkType() {
		int type = 1;
		int netType = IpStack.detectStack();
		if (netType != 2) {
			if (netType != 3) {
				type = 4;
			}
		} else {
			type = 3;
		}
		this.networkType = type;
		return type;
	}

	public final String getCurrentKey() {
		return buildKey(NetUtils.getNetworkType(this.context));
	}

	public void scheduleUpdate() {
		this.handler.post(new IpStackProbeTask(this));
	}

	/**
	 * The first HTTP answer of the queue shows the network works: the IP stack is reported then.
	 */
	public void onHttpSuccess() {
		scheduleUpdate();
	}

	// key format: <sharkPkg>_st<serverType>_ followed by wifi_<ssid> or apn_<netType>
	public final String buildKey(int i) {
		// For type 1 the SSID comes from WifiManager, and any failure or missing info leaves it
		// empty. Other types use apn_ plus the number, so with sharkPkg p, serverType 0 and type 2
		// the key is p_st0_apn_2.
		String ssid = "";
		String prefix = "" + this.sender.impl.config.sharkPkg + "_st" + this.sender.impl.config.serverType + "_";
		String suffix;
		if (i == 1) {
			StringBuilder builder = new StringBuilder("wifi_");
			try {
				WifiManager wifiManager = (WifiManager) CommonUtils.application.getApplicationContext().getSystemService("wifi");
				if (wifiManager != null) {
					WifiInfo connectionInfo = wifiManager.getConnectionInfo();
					if (connectionInfo != null) {
						ssid = connectionInfo.getSSID();
					}
				}
			} catch (Throwable th) {
			}
			suffix = builder.append(ssid).toString();
		} else {
			suffix = "apn_" + i;
		}
		return prefix + suffix;
	}

	private void sendIpListBroadcast(Context context) {
		try {
			Intent intent = new Intent("a.ip.l.p");
			// The intent is limited to this app's package, and receivers must hold the permission
			// from AppEnv.getPermission(). Send errors are swallowed.
			intent.setPackage(context.getPackageName());
			intent.putExtra("sharkPkg", this.sender.impl.config.sharkPkg);
			intent.putExtra("instanceName", this.sender.impl.config.instanceName);
			context.sendBroadcast(intent, AppEnv.getPermission());
		} catch (Throwable th) {
		}
	}
}
