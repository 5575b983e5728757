/*
 * Builds a map of string-coded fields from B3 to B26 that describe one connection: host and port,
 * app id, timestamp, sequence, type, extra, connection code, IP stack, platform and net. When both
 * checkNet and checkSocket are set, it also probes plain TCP reachability by connecting to a fixed
 * public host on port 80 with a 5000 ms timeout, and records the result in B22.
 */
package app.shark;

import android.content.Context;

import app.eventbus.NetUtils;
import app.shark.api.SharkEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.HashMap;
import java.util.Objects;

public final class PingReportTask extends CountedTask {
	public final int appId;
	public final long timestamp;
	public final HostPort info;
	public final long seq;
	public final int type;
	public final String extra;
	public final Context context;
	public final int platform;
	public final int net;
	public final boolean checkNet;
	public final boolean checkSocket;
	public final SharkEnvironment listener;

	public PingReportTask(int appId, long timestamp, HostPort info, long seq, int type, String extra, Context context, int platform, int net, boolean checkNet, boolean checkSocket, SharkEnvironment listener) {
		super();
		this.appId = appId;
		this.timestamp = timestamp;
		this.info = info;
		this.seq = seq;
		this.type = type;
		this.extra = extra;
		this.context = context;
		this.platform = platform;
		this.net = net;
		this.checkNet = checkNet;
		this.checkSocket = checkSocket;
		this.listener = listener;
	}

	
	@Override
	public void doWork() {
		String status = "1";
		String extend = "";
		String messageType = "";

		HashMap params = new HashMap();
		params.put("B5", status);
		params.put("B20", extend);
		params.put("B10", messageType);
		params.put("B12", String.valueOf(this.appId));
		params.put("B23", String.valueOf(this.timestamp));
		// A null host or extra becomes an empty string, so no map value is null.
		params.put("B3", this.info.host == null ? "" : this.info.host);
		params.put("B11", String.valueOf(this.info.port));
		params.put("B6", String.valueOf(this.seq));
		params.put("B7", String.valueOf(this.type));
		params.put("B8", this.extra != null ? this.extra : "");

		int connectionCode = NetUtils.getConnectionCode(this.context);

		params.put("B4", String.valueOf(connectionCode));
		// Uses the cached stack when it is non-zero and detects it only otherwise.
		params.put("B24", String.valueOf(IpStack.cachedStack != 0 ? IpStack.cachedStack : IpStack.detectStack()));
		params.put("B25", String.valueOf(this.platform));
		params.put("B26", String.valueOf(this.net));

		// B9, B21 and B22 always get a value: without checkNet they are false, false and notcheck;
		// with checkNet but not checkSocket, B22 stays notcheck.
		if (this.checkNet) {
			String socketResult = "notcheck";
			if (this.checkSocket) {
				long socketCheckStart = System.currentTimeMillis();
				Socket socket = null;
				boolean connected;
				try {
					// connected starts true, and only an exception from the lookup, the linger
					// setting or the connect turns it false.
					connected = true;
					InetAddress address = InetAddress.getByName("www.qq.com");
					SocketAddress sockaddr = new InetSocketAddress(address, 80);
					socket = new Socket();
					// Disabling linger makes close return at once instead of waiting for unsent
					// data.
					socket.setSoLinger(false, 0);
					socket.connect(sockaddr, 5000);
				} catch (Throwable t) {
					connected = false;
				} finally {
					// The socket is closed whether or not connect succeeded, and a close error is
					// ignored so it can't change the result.
					try {
						if (socket != null) {
							socket.close();
						}
					} catch (Throwable t) {
					}
				}
				socketResult = connected ? "true" : "false";
			}
			params.put("B9", "true");
			params.put("B21", this.checkSocket ? "true" : "false");
			params.put("B22", socketResult);
		} else {
			params.put("B9", "false");
			params.put("B21", "false");
			params.put("B22", "notcheck");
		}

		Objects.requireNonNull(listener);
	}
}
