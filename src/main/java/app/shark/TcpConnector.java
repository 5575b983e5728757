/*
 * Opens a TCP connection by trying a list of host:port strings in turn, with two passes expected
 * to race for a single shared socket. Each pass runs connectToHosts with its own token. The first
 * pass to connect stores its socket and streams under the lock, and a pass that connects later
 * closes its own socket. A pass that finishes decrements pendingAttempts and, when it settles the
 * outcome, sets selectedIndex and notifies the lock. The main-looper handler starts the second
 * pass, with token 2, when it receives message 1 carrying a host list.
 */
package app.shark;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import app.crash.CommonUtils;
import app.shark.api.SharkEnvironment;

public class TcpConnector {
    /**
     * Connect timeouts by host position; positions past the end reuse 32000 ms.
     */
    public static final int[] RETRY_TIMEOUTS = {4000, 8000, 16000, 32000};
    /**
     * Guards connectedToken, the socket and streams, pendingAttempts and selectedIndex.
     */
    public final Object lock = new Object();
    /**
     * Stays -1 until a pass settles the outcome: 0 on success, otherwise the failing last pass's
     * error code.
     */
    public int selectedIndex = -1;
    public EmptyMarker taskRunner;
    public SharkSession owner;
    /**
     * Token of the pass that owns the socket; -1 means no pass has connected yet.
     */
    public int connectedToken = -1;
    public DataInputStream input;
    public DataOutputStream output;
    public Socket socket;
    /**
     * Counts the passes still running; only the pass that brings it to 0 without a connection
     * reports the failure.
     */
    public int pendingAttempts = 2;
    public Handler handler;
    /**
     * Read when reporting, to measure the whole connect from this start time.
     */
    public long connectStartTime;

    public TcpConnector(SharkSession session, EmptyMarker taskRunner) {
        this.owner = session;
        this.taskRunner = taskRunner;
        Looper mainLooper = Looper.getMainLooper();
        this.handler = new Handler(mainLooper) {
            @Override
            public void handleMessage(Message message) {
                if (message.what != 1) {
                    return;
                }
                ArrayList<String> hosts = (ArrayList) message.obj;
                if (hosts == null) {
                    return;
                }
                ThreadHelper.postUrgent(new CountedTask("r_tcp_connector_second") {
                    @Override
                    public void doWork() {
                        // The second pass runs off the main thread as an urgent task.
                        TcpConnector.connectToHosts(TcpConnector.this, hosts, 2);
                    }
                }, "t_tcp_connector_second");
            }
        };
    }

    public static void connectToHosts(final TcpConnector connector, final List<String> hosts, int token) {
        int index = 0; // Attempt count
        int errCode = -1;
        String errMsg = null;
        HostPort hostPort = null;
        long elapsedTimeMs = 0;
        for (int hostIndex = 0; hostIndex < hosts.size(); hostIndex++) {
            synchronized (connector.lock) {
                // Stops early once any pass, this one or the other, has already claimed the
                // connection.
                if (!(connector.connectedToken == -1)) {
                    break;
                }
            }
            index++;
            String hostUrl = hosts.get(hostIndex);
            hostPort = null;
            if (!TextUtils.isEmpty(hostUrl)) {
                int lastColon = hostUrl.lastIndexOf(":");
                if (lastColon > 0 && lastColon != hostUrl.length() - 1) {
                    String host = hostUrl.substring(0, lastColon);
                    String portStr = hostUrl.substring(lastColon + 1);
                    if (TextUtils.isDigitsOnly(portStr)) {
                        hostPort = new HostPort(host, Integer.parseInt(portStr));
                    }
                }
            }
            // Host positions 0 to 3 get 4000, 8000, 16000 and 32000 ms; position 5 also gets
            // 32000.
            int timeout = hostIndex < RETRY_TIMEOUTS.length ? RETRY_TIMEOUTS[hostIndex] : RETRY_TIMEOUTS[RETRY_TIMEOUTS.length - 1];
            long connectStart = System.currentTimeMillis();
            try {
                // A null hostPort throws here and ends up in the final catch as -900000.
                InetAddress address = InetAddress.getByName(hostPort.host);
                long resolveTime = System.currentTimeMillis();
                System.currentTimeMillis();
                Socket socket = new Socket();
                socket.setSoLinger(false, 0);
                socket.connect(new InetSocketAddress(address, hostPort.port), timeout);
                DataOutputStream output = new DataOutputStream(socket.getOutputStream());
                DataInputStream input = new DataInputStream(socket.getInputStream());
                System.currentTimeMillis();
                // Claiming under the lock lets only the first pass to connect keep its socket; a
                // later pass closes its own but still counts as success for this loop.
                synchronized (connector.lock) {
                    if (!(connector.connectedToken == -1)) {
                        try {
                            socket.close();
                        } catch (Throwable ignored) {
                        }
                    } else {
                        connector.connectedToken = token;
                        connector.socket = socket;
                        connector.output = output;
                        connector.input = input;
                    }
                    errMsg = "";
                    errCode = 0;
                }
            } catch (UnknownHostException e) {
                errCode = -70000;
                errMsg = e.toString();
            } catch (SocketTimeoutException e) {
                errCode = -130000;
                errMsg = e.toString();
            } catch (ConnectException e) {
                // Connect, socket and security failures each pass their own base value to
                // mapSocketErrorCode along with the exception text.
                errCode = CommonUtils.mapSocketErrorCode(e.toString(), -500000);
                errMsg = e.toString();
            } catch (SocketException e) {
                errCode = CommonUtils.mapSocketErrorCode(e.toString(), -420000);
                errMsg = e.toString();
            } catch (SecurityException e) {
                errCode = CommonUtils.mapSocketErrorCode(e.toString(), -440000);
                errMsg = e.toString();
            } catch (Throwable e) {
                errCode = -900000;
                errMsg = e.toString();
            }

            // elapsedTimeMs keeps only the last attempt's duration.
            long connectTime = System.currentTimeMillis() - connectStart;
            elapsedTimeMs = connectTime;
            // The loop ends on success or on a code that isRetryableCode rejects; otherwise the
            // next host is tried.
            if (errCode == 0 || !CommonUtils.isRetryableCode(errCode)) {
                break;
            }
            if (hostIndex == 0) {
                (connector.owner.impl.config).getClass();
            }
        }
        int status;
        // Only the attempt that connected, or the last one to finish without any connection, reports
        boolean shouldReport = false;
        synchronized (connector.lock) {
            // With two passes, the first to fail leaves 1 and stays silent; the second to fail
            // leaves 0 and reports its errCode.
            status = --connector.pendingAttempts;
            if (connector.connectedToken == token) {
                connector.selectedIndex = 0;
                connector.lock.notify();
                token = connector.connectedToken;
                // A queued second pass that has not started yet is cancelled once this pass owns
                // the connection.
                connector.handler.removeMessages(1);
                shouldReport = true;
            } else if (status != 0 || connector.connectedToken != -1) {
                token = -1;
            } else {
                connector.selectedIndex = errCode;
                connector.lock.notify();
                token = -1;
                shouldReport = true;
            }
        }

        if (shouldReport) {
            Context ctx = CommonUtils.application;
            long duration = System.currentTimeMillis() - connector.connectStartTime;
            // True when every host in the list was attempted.
            boolean allShuffled = index == hosts.size();
            SharkEnvironment env = connector.owner.env;
            IpListUpdater info = (IpListUpdater) connector.taskRunner;
            // Uses the cached network type and queries it only when that is 0.
            int netType = info.networkType != 0 ? info.networkType : info.updateNetworkType();
            (connector.owner.impl.config).getClass();
            // No report is posted without an application context, a parsed host or an environment.
            if (ctx == null) {
                return;
            }
            if (hostPort == null) {
                return;
            }
            if (env == null) {
                return;
            }
            ThreadHelper.post(new PingReportTask(
                    index, duration, hostPort, elapsedTimeMs,
                    errCode, errMsg, ctx, netType, token,
                    allShuffled, false, env), "reportConnectInfoAsyn");
        }
    }
}
