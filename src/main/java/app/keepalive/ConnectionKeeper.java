/*
 * Runs a time-of-day connect schedule for a shark session on the session's looper thread. Message
 * 4 registers a receiver for the connect and policy alarm actions and posts 3. Message 3 picks the
 * current ConnectPolicy slot, may post 1 to open a connection, and arms two alarms, which the
 * receiver turns back into messages 2 and 3. pendingCount tracks open requests: message 1 raises
 * it and sends event 2 to the host, and release lowers it and sends event 6 once it reaches zero.
 * Message 5 removes the registration and the alarms.
 */
package app.keepalive;

import Protocol.MBase.ConnectPolicy;
import Protocol.MBase.SCSharkConf;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;

import app.base.AppEnv;
import app.crash.CommonUtils;
import app.shark.AlarmScheduler;
import app.shark.ConnectionState;
import app.shark.CountedTask;
import app.shark.PrefsWrapper;
import app.shark.SharkImpl;
import app.shark.StartOffsetComparator;
import app.shark.Storage;
import app.shark.api.SharkEnvironment;
import app.eventbus.NetUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ConnectionKeeper {
    public interface ConnectionHost {
    }

    /**
     * Cached result of loadConfig; once it is set, storage is never read again.
     */
    public SCSharkConf config = null;
    /**
     * Case 10 releases a connection only while this is true, and then clears it.
     */
    public boolean connecting = false;
    /**
     * True from message 4 until message 5; while it is set, a second message 4 only asks the host
     * to ensure a connection.
     */
    public boolean receiverRegistered = false;
    /**
     * Number of outstanding connect requests, raised by message 1 and lowered by release, which
     * clamps it back to zero.
     */
    public AtomicInteger pendingCount = new AtomicInteger(0);
    public ConnectionHost host = null;
    public Handler handler = null;

    public AlarmScheduler alarm = null;

    public ConnectionReceiver connectionReceiver = null;

    public SharkEnvironment settings = null;
    public String connectAction = null;
    public String sessionAction = null;
    public String policyAction = null;
    public ReceiverRegistry receiverRegistry = null;

    public Context context = CommonUtils.application;
    public PowerManager powerManager;

    /**
     * host must be a ConnectionState. Its registry supplies the SharkImpl whose looper runs the
     * handler and whose session key prefixes the three action strings, so alarms from different
     * sessions do not collide.
     */
    public ConnectionKeeper(SharkEnvironment settings, ConnectionHost host) {
        SharkImpl shark = ((ConnectionState) host).registry.shark;

        this.settings = settings;
        this.host = host;
        alarm = new AlarmScheduler(0);
        receiverRegistry = new ReceiverRegistry(alarm);

        // If the power service cannot be obtained, powerManager stays null and message 3 treats
        // the screen as on.
        try {
            powerManager = (PowerManager) context
                    .getSystemService(Context.POWER_SERVICE);
        } catch (Throwable e) {
        }

        String sessionKey = shark.getSessionKey();
        policyAction = sessionKey + "_" + "action.ka.cy";
        connectAction = sessionKey + "_" + "action.ka.cl";
        sessionAction = sessionKey + "_" + "action.ka.ase";
        handler = new Handler(shark.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case 1: {
                    // A count left negative by extra release calls is reset before this request is
                    // counted.
                    if (pendingCount.get() < 0) {
                        pendingCount.set(0);
                    }
                    pendingCount.incrementAndGet();
                    ((ConnectionState) ConnectionKeeper.this.host).sendEvent(
                            2,
                            "strategy_connect", 0, 0, true);
                }
                    break;
                case 2: {
                    release();
                }
                    break;
                case 3: {
                    // The schedule runs only when the config has at least one policy slot.
                    boolean connect = false;
                    SCSharkConf config = loadConfig();
                    ConnectPolicy policy = null;
                    if (config != null && config.policy != null
                            && config.policy.size() > 0) {
                        // seconds since midnight
                        Calendar cal = Calendar.getInstance();
                        // Seconds since midnight: 09:30:00 gives 9*3600 + 30*60 = 34200.
                        int now = 0;
                        if (cal != null) {
                            now += (cal.get(Calendar.HOUR_OF_DAY) * 60 * 60);
                            now += (cal.get(Calendar.MINUTE) * 60);
                            now += cal.get(Calendar.SECOND);
                        }

                        // last policy slot that has already started
                        for (int i = config.policy.size(); --i >= 0;) {
                            // With the default slots and now = 34200, index 2 (start 54000) is
                            // skipped and index 1 (start 28800) is kept. If no slot has started
                            // yet, policy ends as null and nothing is scheduled.
                            policy = config.policy.get(i);
                            if (policy.start <= now) {
                                break;
                            }
                            policy = null;
                        }
                    }

                    if (policy != null) {
                        // Alarms and queued messages 1, 2 and 3 are dropped before rescheduling,
                        // so only one cycle is ever pending.
                        cancelScheduled();
                        config = loadConfig();
                        if (config == null) {
                            connect = true;
                        } else {
                            // A connection is allowed off Wi-Fi, or when getProxyType returns 2.
                            // If connecting with the screen off is not allowed, the current screen
                            // state then decides.
                            connect = ((config.connIfNotWifi || 2 == NetUtils
                                    .getProxyType()));
                            if (connect && !config.connIfScreenOff) {
                                boolean interactive = true;
                                if (powerManager != null) {
                                    try {
                                        interactive = powerManager
                                                .isScreenOn();
                                    } catch (Throwable e) {
                                    }
                                }
                                if (interactive) {
                                    connect = true;
                                } else {
                                    connect = false;
                                }
                            }
                        }

                        // For the default 08:00 slot, this posts message 1 now and arms
                        // connectAction for 900000 ms, whose message 2 releases the connection.
                        if (connect) {
                            handler.sendEmptyMessage(1);
                            alarm.createPendingIntent(context, connectAction,
                                    policy.connectSeconds * 1000);
                        }
                        // The policy alarm fires after (connectSeconds + idleSeconds) * 1000 ms,
                        // 1800000 for the 08:00 slot. It is armed even when no connection was
                        // made, so the schedule keeps advancing.
                        alarm.createPendingIntent(context, policyAction,
                                (policy.connectSeconds + policy.idleSeconds) * 1000);
                    }
                }
                    break;
                case 4: {
                    // Already registered: instead of registering again, the host is sent an
                    // ensure_connect event.
                    if (receiverRegistered) {
                        ((ConnectionState) ConnectionKeeper.this.host).sendEvent(
                                2,
                                "ensure_connect", 0, 500, true);
                        break;
                    }

                    // The receiver is created and registered at most once. Passing
                    // AppEnv.getPermission() means only senders holding that permission can reach
                    // it.
                    if (connectionReceiver == null) {
                        connectionReceiver = new ConnectionReceiver();
                        IntentFilter filter = new IntentFilter();
                        filter.addAction(connectAction);
                        filter.addAction(policyAction);
                        try {
                            context.registerReceiver(connectionReceiver,
                                    filter, AppEnv.getPermission(), null);
                        } catch (Throwable e) {
                        }
                    }
                    handler.sendEmptyMessage(3);
                    receiverRegistered = true;
                }
                    break;

                // Posted 5000 ms later by delayedReconnect.
                case 10: {
                    if (connecting) {
                        release();
                        connecting = false;
                    }
                }
                    break;
                case 5: {
                    // Teardown runs only after a registration. The final release drops one pending
                    // request, so the host may get event 6.
                    if (receiverRegistered) {
                        cancelScheduled();

                        if (connectionReceiver != null) {
                            try {
                                context.unregisterReceiver(connectionReceiver);
                                connectionReceiver = null;
                            } catch (Throwable e) {
                            }
                        }

                        release();
                        receiverRegistered = false;
                    }
                }
                    break;

                default:
                    break;
                }
            }
        };
    }

    public class ConnectionReceiver extends IntentReceiver {
        @Override
        public void onReceiveIntent(Context context, Intent intent) {
            // Intents with no action, with no explicit package, or addressed to another package
            // are ignored. A policy alarm becomes message 3 and a connect alarm becomes message 2.
            String action = intent.getAction();
            String name = intent.getPackage();
            if (action == null || name == null) {
                return;
            }

            if (!name.equals(CommonUtils.application.getPackageName())) {
                return;
            }

            if (action.equals(policyAction)) {
                handler.sendEmptyMessage(3);
            } else if (action.equals(connectAction)) {
                handler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * Returns the cached config if there is one. Otherwise the string under key_s_c is decoded by
     * storage.codec, parsed as SCSharkConf and normalized. If nothing usable comes out, a built-in
     * config is used: interval 270, userKeepAlive 300, no ports, the default policy, both connect
     * flags on, and 5 for reconnectInterval and delayOnNetworkChanging. synchronized stops two
     * first calls from both building it.
     */
    public synchronized SCSharkConf loadConfig() {
        if (config != null) {
            return config;
        }
        Storage storage = settings.storage;
        String config = ((PrefsWrapper) storage.prefs).preferences.getString("key_s_c", "");
        byte[] data = storage.codec.decode(config);
        if (data != null && data.length > 0) {
            this.config = CommonUtils.parseJceStruct(data, new SCSharkConf(), false);
        }
        if (this.config != null) {
            normalizeConfig(this.config);
        } else {
            this.config = new SCSharkConf();
            this.config.interval = 270;
            this.config.userKeepAlive = 300;
            this.config.ports = new ArrayList<>();
            this.config.policy = defaultPolicy();
            this.config.connIfNotWifi = true;
            this.config.connIfScreenOff = true;
            this.config.reconnectInterval = 5;
            this.config.delayOnNetworkChanging = 5;
        }
        return this.config;
    }

    /**
     * Builds three slots, timed in seconds since midnight. From 0, connect 600 then idle 3600;
     * from 28800 (08:00), 900 and 900; from 54000 (15:00), 600 and 1200. They are listed in
     * ascending start order, which the backward search in message 3 relies on.
     */
    public static ArrayList<ConnectPolicy> defaultPolicy() {
        ArrayList<ConnectPolicy> policy = new ArrayList<ConnectPolicy>();
        ConnectPolicy policy0 = new ConnectPolicy();
        policy0.start = 0;
        policy0.connectSeconds = 10 * 60;
        policy0.idleSeconds = 60 * 60;
        policy.add(policy0);

        ConnectPolicy policy1 = new ConnectPolicy();
        policy1.start = (8 * 60 * 60);
        policy1.connectSeconds = 15 * 60;
        policy1.idleSeconds = 15 * 60;
        policy.add(policy1);

        ConnectPolicy policy2 = new ConnectPolicy();
        policy2.start = (15 * 60 * 60);
        policy2.connectSeconds = 10 * 60;
        policy2.idleSeconds = 20 * 60;
        policy.add(policy2);

        return policy;
    }

    public int getPendingCount() {
        return pendingCount.get();
    }

    /**
     * If the count is 1, it drops to 0 and event 6 is sent. A further call drops it to -1, which
     * is reset to 0 and sends event 6 again.
     */
    public void release() {
        if (pendingCount.decrementAndGet() <= 0) {
            pendingCount.set(0);
            ((ConnectionState) host).sendEvent(6,
                    null, 0, 0, true);
        }
    }

    /**
     * Called before each reschedule and on teardown, so no old alarm or queued message outlives a
     * new cycle.
     */
    public final void cancelScheduled() {
        alarm.cancelAlarm(context, connectAction);
        alarm.cancelAlarm(context, policyAction);

        handler.removeMessages(2);
        handler.removeMessages(3);
        handler.removeMessages(1);
    }

    /**
     * Fills gaps in a loaded config in place. An empty policy list is replaced by the default one.
     * Otherwise, if the first slot starts after midnight, a slot at 0 with the last slot's timings
     * is inserted: slots at 3600 and 50000 gain {start 0, timings of the 50000 slot}. The list is
     * then sorted with StartOffsetComparator, and any sort failure is ignored.
     */
    public final void normalizeConfig(SCSharkConf config) {
        if (config == null) {
            return;
        }

        if (config.policy == null || config.policy.size() <= 0) {
            config.policy = defaultPolicy();
        } else {
            List<ConnectPolicy> p = config.policy;
            if (p != null && p.size() != 0) {
                ConnectPolicy e0 = p.get(0);
                if (e0.start > 0) {
                    ConnectPolicy e1 = p.get(p.size() - 1);
                    ConnectPolicy e2 = new ConnectPolicy();
                    e2.start = 0;
                    e2.connectSeconds = e1.connectSeconds;
                    e2.idleSeconds = e1.idleSeconds;
                    p.add(0, e2);
                }

                try {
                    Collections.sort(p, new StartOffsetComparator());
                } catch (Exception e) {
                }
            }
        }
        // interval is raised to 30 whenever it is at most 30, so 10 and 30 both become 30.
        // Non-positive userKeepAlive, reconnectInterval and delayOnNetworkChanging become 300, 5
        // and 5.
        if (config.interval <= 30) {
            config.interval = 30;
        }
        if (config.userKeepAlive <= 0) {
            config.userKeepAlive = 300;
        }
        if (config.reconnectInterval <= 0) {
            config.reconnectInterval = 5;
        }
        if (config.delayOnNetworkChanging <= 0) {
            config.delayOnNetworkChanging = 5;
        }
    }

    /**
     * Posts message 10 after 5000 ms, which releases a connection only if connecting is still true
     * at that time.
     */
    public Runnable delayedReconnect = new CountedTask() {
        @Override
        public void doWork() {
            handler.sendEmptyMessageDelayed(10, 5 * 1000);
        }
    };
}
