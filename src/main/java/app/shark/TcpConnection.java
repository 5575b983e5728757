/*
 * Owns one TCP connection for a session and the thread that reads from it. connect builds a first
 * and second host list, from stored IP lists or from the session's host sets depending on network
 * type, and starts a TcpConnector racing them. It blocks until the connector reports, then takes
 * its socket and streams. It registers the socket in SharkGlobals.sockets and starts a
 * ResponseReader. send writes length-prefixed frames to the adopted output stream, close undoes
 * the registration, and postCallback passes received payloads to the listener on a lazily created
 * callback thread.
 */
package app.shark;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.eventbus.NetUtils;
import app.shark.api.IpListEntry;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

public class TcpConnection {

	public Thread rcvThread;
	public Socket socket;
	public DataOutputStream outputStream;
	public DataInputStream inputStream;
	public final Object lock = new Object();
	public Listener listener;
	public EmptyMarker hostProvider;
	public SharkSession owner;
	/**
	 * Starts true and is cleared only at the end of a successful connect; close sets it again.
	 */
	public volatile boolean stopped = true;
	/**
	 * Set when close is called with systemClose false; a successful connect resets it.
	 */
	public boolean userClosed = false;

	public static interface Listener {
	}

	public TcpConnection(Listener listener, EmptyMarker list, SharkSession owner) {
		this.listener = listener;
		hostProvider = list;
		this.owner = owner;
	}

	/**
	 * Returns -10 for a null request, -17 if cancelled, 0 after writing, -330000 on
	 * SocketException and -320000 on any other Throwable, including a null data array or output
	 * stream.
	 */
	public int send(SharkSession.Request req, byte[] data) {
		if (req == null) {
			return -10;
		}
		if (req.isCancelled()) {
			return -17;
		}
		try {
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			DataOutputStream dout = new DataOutputStream(bout);
			// Frame is a 4-byte big-endian length then the bytes, so 10 bytes of data write 14
			// bytes in a single call.
			dout.writeInt(data.length);// header
			dout.write(data);
			byte payload[] = bout.toByteArray();
			outputStream.write(payload);

			owner.impl.sessionHandler.trace("TcpNetwork", 40, req, 0, payload.length);
			return 0;
		} catch (SocketException e2) {
			return -330000;
		} catch (Throwable ex) {
			return -320000;
		}

	}

	public boolean isConnected() {
		synchronized (lock) {
			return socket != null && !socket.isClosed() && socket.isConnected();
		}
	}

	/**
	 * Returns 0 when nothing was open or closing succeeded, and -900000 if any step threw.
	 */
	public int close(boolean systemClose) {
		stopped = true;
		if (!systemClose) {
			userClosed = true;
		}
		try {

			synchronized (lock) {
				if (socket != null && !socket.isClosed()) {
					socket.close();

					Socket s = socket;
					// Same monitor as the registration in connect, so the shared socket set is
					// changed by one thread at a time.
					synchronized (SharkGlobals.class) {
						if (s != null && SharkGlobals.sockets.contains(s)) {
							SharkGlobals.sockets.remove(s);
						}
					}

					socket = null;
				}
			}
		} catch (Throwable ioe) {
			return -900000;
		}
		return 0;
	}

	public int connect(boolean mReset) {
		if (mReset) {
			// A reset counts as a user close, so userClosed stays true if this connect then fails.
			close(false);
		}
		if (!NetUtils.isNetworkConnected()) {
			return -220000;
		}
		List<String> l1 = new ArrayList<String>();
		List<String> l2 = new ArrayList<String>();
		int type = 0;
		IpListUpdater ipListUpdater = (IpListUpdater) hostProvider;
		// Type picks the order: 1 puts the _ipv6 list first and the plain list second, 2 the
		// reverse, 3 uses only the _ipv6 list, any other value only the plain list.
		type = ipListUpdater.updateNetworkType();
		String key = ipListUpdater.getCurrentKey();
		IpListEntry data = ipListUpdater.loadIpList(key, true);
		String ipV6Key = key + "_ipv6";
		IpListEntry dataV6 = ipListUpdater.loadIpList(ipV6Key, true);
		if (ipListUpdater.hasIpList(data, dataV6, type)) {
			switch (type) {
			case 1:
				l1.addAll(ipListUpdater.toHostPorts(dataV6.entries, true));
				l2.addAll(ipListUpdater.toHostPorts(data.entries, false));
				break;
			case 2:
				l1.addAll(ipListUpdater.toHostPorts(data.entries, false));
				l2.addAll(ipListUpdater.toHostPorts(dataV6.entries, true));
				break;
			case 3:
				l1.addAll(ipListUpdater.toHostPorts(dataV6.entries, true));
				break;
			default:
				l1.addAll(ipListUpdater.toHostPorts(data.entries, false));
				break;
			}
		}else{
			// Without stored lists, the session's host sets are combined with the same ordering
			// for each type.
			switch (type) {
			case 1:
				l1.addAll(ipListUpdater.sender.impl.getTcpHostsBackup());
				l1.addAll(ipListUpdater.sender.impl.getIpv6Hosts());
				l2.addAll(ipListUpdater.sender.impl.getPrimaryHosts());
				l2.addAll(ipListUpdater.sender.impl.getIpv4TcpHosts());
				break;
			case 2:
				l1.addAll(ipListUpdater.sender.impl.getPrimaryHosts());
				l1.addAll(ipListUpdater.sender.impl.getIpv4TcpHosts());
				l2.addAll(ipListUpdater.sender.impl.getTcpHostsBackup());
				l2.addAll(ipListUpdater.sender.impl.getIpv6Hosts());
				break;
			case 3:
				l1.addAll(ipListUpdater.sender.impl.getTcpHostsBackup());
				l1.addAll(ipListUpdater.sender.impl.getIpv6Hosts());
				break;
			default:
				l1.addAll(ipListUpdater.sender.impl.getPrimaryHosts());
				l1.addAll(ipListUpdater.sender.impl.getIpv4TcpHosts());
				break;
			}
		}

		// connect
		TcpConnector eco = new TcpConnector(owner, hostProvider);

		eco.connectStartTime = System.currentTimeMillis();

		// An empty first list throws instead of returning an error code.
		if (l1.size() == 0) {
			throw new IllegalArgumentException("firstHostPortList must not be null or empty!");
		}
		// pendingAttempts tells the connector how many lists race: one list uses ZeroReportTask,
		// two lists start the first at once and hand the second over 300 ms later through handler
		// message 1.
		if (l2.size() == 0) {
			eco.pendingAttempts = 1;
			ThreadHelper.postUrgent(new ZeroReportTask(eco, "r_tcp_connector_first", l1), "t_tcp_connector_first");
		} else {
			eco.pendingAttempts = 2;
			ThreadHelper.postUrgent(new OneReportTask(eco, "r_tcp_connector_first", l1), "t_tcp_connector_first");
			// the second host list is handed to the connector after 300 ms
			Message message = eco.handler.obtainMessage(1, l2);
			Handler handler = eco.handler;
			handler.sendMessageDelayed(message, 300L);
		}

		// wait for the connector to report its result
		int out;
		// Blocks until the connector has set selectedIndex, which it does before notifying lock, so
		// a result that came first is not waited for. It is read while that lock is still held.
		synchronized (eco.lock) {
			try {
				while (eco.selectedIndex == -1) eco.lock.wait();
			} catch (InterruptedException e) {
			}
			out = eco.selectedIndex;
		}
		// Any nonzero result is returned as the error; zero means the connector's socket and
		// streams are ready to adopt.
		if (out != 0) {
			return out;
		} else {
			synchronized (lock) {
				socket = eco.socket;
				inputStream = eco.input;
				outputStream = eco.output;
			}

			{
				Socket s = eco.socket;
				synchronized (SharkGlobals.class) {
					if (s != null && !SharkGlobals.sockets.contains(s)) {
						SharkGlobals.sockets.add(s);
					}
				}
			}
		}

		// Flags are set only after the streams are assigned, so the reader thread started next
		// sees a connected state.
		userClosed = false;
		stopped = false;
		((rcvThread = new ResponseReader(this, "RcvThread"))).setPriority(Thread.MAX_PRIORITY);
		rcvThread.start();
		return 0;
	}

	/**
	 * Requires the listener to be a ConnectionState; a failed cast or a throwing callback is
	 * caught and the payload is dropped. A successful call path also resets errorCount.
	 */
	public final void postCallback(final byte[] payload) {
		final CountedTask task = new CountedTask() {
			@Override
			public void doWork() {
				try {
					ConnectionState cs = (ConnectionState) TcpConnection.this.listener;
					cs.errorCount = 0;
					((SharkSession.ReceiveCallback) cs.callback).onReceive(true, 0, payload, null);
				} catch (Throwable e) {
				}
			}
		};
		SharkImpl impl = owner.impl;
		// the callback queue thread is created lazily on first use
		synchronized (impl) {
			if (impl.callbackHandler == null) {
				HandlerThread thread = ThreadHelper.createThread("Shark-Callback-Queue-" + impl.config.name, -1);
				thread.start();
				impl.callbackHandler = new Handler(thread.getLooper());
			}
		}
		// Payloads are delivered in post order because one handler thread serves the whole
		// session.
		impl.callbackHandler.post(task);
	}

}
