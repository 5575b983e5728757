/*
 * Drives a session's socket through states 0, 1 and 2 with a Handler on the shark looper. Callers
 * put requests in waiting, sendNow at the head and enqueue at the tail. When connected, each of
 * these posts event 9 to drain the queue; otherwise it posts event 2 to start a connect. The
 * connect runs on a ThreadHelper worker. On success it sets state 2, registers the heartbeat
 * receivers and drains the queue; on failure every waiting request fails through the callback.
 * Each send encodes with the session's current parameters and reports any nonzero code as a
 * failure.
 */
package app.shark;

import android.os.Handler;
import android.os.Message;

import java.util.LinkedList;

import Protocol.MBase.SCSharkConf;
import app.keepalive.ConnectionKeeper;
import app.keepalive.HeartbeatTimer;
import app.keepalive.PacketQueue;
import app.log.LogUtil;
import app.shark.api.SharkEnvironment;

/**
 * The socket channel of a session: state 0 not connected, 1 connecting, 2 connected, stateTime
 * when it last changed. Events (sendEvent): 2 connect, 6 disconnect, 8 heartbeat, 9 send what
 * waits. ConnectionKeeper opens and closes the connect windows, HeartbeatTimer raises the
 * heartbeats, and the server's keep-alive settings arrive as push 11102 (SCSharkConf).
 */
public class ConnectionState implements TcpConnection.Listener, ConnectionKeeper.ConnectionHost,
        HeartbeatTimer.HeartbeatOwner, HeartbeatTimer.HeartbeatHost {
    public interface Listener {
    }

    public static final String TAG = "SharkTcp";
    /**
     * Volatile because it is written by the connect worker and the looper, and read by threads
     * that call enqueue or sendNow.
     */
    public volatile int state = 0;
    public volatile long stateTime = 0L;
    public volatile boolean ready = false;
    public int errorCount = 0;
    public final RequestChannel.SendCallback callback;
    public final PacketQueue registry;
    public final SharkSession session;
    public final SharkEnvironment env;
    public final TcpConnection connection;
    public final ConnectionKeeper keeper;
    public final HeartbeatTimer heartbeat;
    public final Handler handler;
    /**
     * Guarded by its own monitor: callers on any thread add to it, while the looper and the
     * connect worker poll it.
     */
    public final LinkedList<SharkSession.Request> waiting = new LinkedList<>();

    public ConnectionState(SharkEnvironment env, IpListUpdater ipList, RequestChannel.SendCallback callback,
            Listener channel, SharkSession session) {
        this.env = env;
        this.callback = callback;
        this.session = session;
        this.registry = session.impl.queue;
        // Bound to the session's looper, so all events are handled one at a time on that thread.
        this.handler = new Handler(session.impl.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                onEvent(msg.what);
            }
        };
        this.connection = new TcpConnection(this, ipList, session);
        this.keeper = new ConnectionKeeper(env, this);
        this.heartbeat = new HeartbeatTimer(session.context, this, this);
        // Subscribes to the 11102 settings as soon as the channel exists, handing
        // ConfigResponseHandler this object.
        session.impl.sendRequest(0L, 11102, new SCSharkConf(), 0, new app.shark.ConfigResponseHandler(this));
    }

    /** Starts the keep-alive windows. */
    public void start() {
        // Message 4 goes to the keeper's own handler, not to this class's event handler.
        keeper.handler.sendEmptyMessage(4);
    }

    public void sendEvent(int event, String reason, int arg, int delayMillis, boolean log) {
        if (log) {
            LogUtil.debug(TAG, "event " + event + " " + reason);
        }
        handler.sendEmptyMessageDelayed(event, delayMillis);
    }

    public void reportEvent(String name) {
        LogUtil.debug(TAG, name);
    }

    public void sendNow(SharkSession.Request req) {
        synchronized (waiting) {
            // addFirst puts this request ahead of everything already waiting, so it is the next
            // one sent.
            waiting.addFirst(req);
        }
        flushOrConnect();
    }

    public void enqueue(SharkSession.Request req) {
        synchronized (waiting) {
            waiting.add(req);
        }
        flushOrConnect();
    }

    private void flushOrConnect() {
        // Example: in state 1 (connecting), event 2 is posted, but onEvent ignores it because it
        // only connects from state 0. The request then goes out in the drain that a successful
        // connect posts.
        if (state == 2) {
            handler.sendEmptyMessage(9);
        } else {
            sendEvent(2, "send", 0, 0, false);
        }
    }

    public int getHeartbeatInterval() {
        return keeper.loadConfig().interval;
    }

    public int getInterval() {
        return keeper.loadConfig().interval;
    }

    public void onReadError(int code, Throwable e) {
        errorCount++;
        LogUtil.error(TAG, "read error " + code + ": " + e);
    }

    /**
     * State 0 lets the next event 2 connect again; requests still waiting stay queued.
     */
    public void onDisconnected(int code, Throwable e) {
        setState(0);
        ready = false;
        heartbeat.stop("disconnected");
    }

    private void setState(int state) {
        this.state = state;
        this.stateTime = System.currentTimeMillis();
    }

    private void onEvent(int event) {
        switch (event) {
            case 2:
                // Connects only from state 0. State 1 is set on the looper before the worker
                // starts, so a second event 2 cannot start a parallel connect.
                if (state == 0) {
                    setState(1);
                    // the connect waits for its host race, so it runs off the shark looper
                    ThreadHelper.postUrgent(new CountedTask() {
                        @Override
                        public void doWork() {
                            connect();
                        }
                    }, "shark-tcp-connect");
                }
                break;
            case 6:
                // Close, then state 0. Requests in waiting are kept, and the next enqueue
                // reconnects.
                connection.close(false);
                heartbeat.stop("release");
                setState(0);
                ready = false;
                break;
            case 8:
                // A heartbeat is a bare request with cmdId 1024. It is sent only when connected,
                // and dropped otherwise.
                if (state == 2) {
                    SharkSession.Request beat = new SharkSession.Request();
                    beat.cmdId = 1024;
                    send(beat);
                }
                break;
            case 9:
                // Drains until the queue is empty or the state leaves 2. A failed send has already
                // reported its own failure, and the loop goes on to the next request.
                while (state == 2) {
                    SharkSession.Request req;
                    synchronized (waiting) {
                        req = waiting.poll();
                    }
                    if (req == null) {
                        break;
                    }
                    if (send(req)) {
                        // Runs synchronously on the looper after every successful send, not once
                        // per drain.
                        new KeepAliveTask(keeper, 5000).run();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void connect() {
        int code;
        try {
            code = connection.connect(false);
        } catch (Throwable e) {
            // Any throw from connect becomes the code -900000, so the failure path below runs.
            code = -900000;
        }
        LogUtil.info(TAG, "connect: " + code);
        if (code == 0) {
            setState(2);
            ready = true;
            errorCount = 0;
            // Posted to another ThreadHelper thread, so this worker goes straight on to post the
            // drain.
            ThreadHelper.post(new ReceiverRegisterTask(heartbeat), "shark-heartbeat");
            // Posted rather than drained here, because waiting is drained only on the looper.
            handler.sendEmptyMessage(9);
            return;
        }
        setState(0);
        ready = false;
        errorCount++;
        // Every request waiting at this moment fails with the connect code, so none stays for a
        // later connect. A request enqueued after this point starts a new connect.
        while (true) {
            SharkSession.Request req;
            synchronized (waiting) {
                req = waiting.poll();
            }
            if (req == null) {
                break;
            }
            ((SharkSession.ResponseHandler) callback).onFailure(true, code, req);
        }
    }

    private boolean send(SharkSession.Request req) {
        byte[] body = session.encodeRequest(req, false, session.currentEncodeParam(), env);
        // If encoding returns null, the code is -30000021 and the socket is never touched.
        int code = body == null ? -30000021 : connection.send(req, body);
        // Any nonzero code fails the request through the callback cast to
        // SharkSession.ResponseHandler. Returning false stops the drain loop from running the
        // keep-alive task for it.
        if (code != 0) {
            ((SharkSession.ResponseHandler) callback).onFailure(true, code, req);
            return false;
        }
        return true;
    }
}
