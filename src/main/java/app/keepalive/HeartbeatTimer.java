/*
 * Keeps a heartbeat going for a shark session. When the heartbeatAction alarm arrives, the
 * receiver posts message 1 after 3000 ms. The handler sends event 8 (onHeartBeat) to the owner
 * when its state is 1 and at least 30 s have passed since lastBeatTime, and then rearms the alarm
 * for the host's interval. stop tears this down on the same handler thread. Both owner and host
 * must be ConnectionState instances.
 */
package app.keepalive;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import app.crash.CommonUtils;
import app.shark.AlarmScheduler;
import app.shark.ConnectionState;
import app.shark.SharkImpl;

public class HeartbeatTimer {
    public boolean enabled = true;
    public Context context = null;
    public boolean receiverRegistered = false;
    public HeartbeatReceiver receiver = null;
    /**
     * Time in ms when the last 30 s window was taken. It is updated even when state was not 1 and
     * no event went out.
     */
    public long lastBeatTime = 0;

    public interface HeartbeatHost {
    }

    public interface HeartbeatOwner {
    }

    public HeartbeatOwner owner = null;
    public HeartbeatHost host = null;
    public String heartbeatAction = null;
    public AlarmScheduler alarm = null;
    public Handler handler = null;

    /**
     * The handler runs on the SharkImpl looper from the host's registry, and the alarm action is
     * prefixed with that session key.
     */
    public HeartbeatTimer(Context context, HeartbeatOwner owner, HeartbeatHost host) {
        this.context = context;
        this.owner = owner;
        this.host = host;

        SharkImpl shark = ((ConnectionState) host).registry.shark;
        enabled = true;
        receiver = new HeartbeatReceiver();
        heartbeatAction = shark.getSessionKey() + "_action.hb.a.c";
        alarm = new AlarmScheduler(0);
        handler = new Handler(shark.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what != 1)
                    return;

                // at most one heartbeat event every 30 seconds
                if (HeartbeatTimer.this.owner != null) {
                    long time = System.currentTimeMillis();
                    // The first beat at t = 20 s sees 20000 < 30000 since 0, so no event is sent;
                    // a beat at t = 31 s passes and moves lastBeatTime.
                    if (time - lastBeatTime >= 30 * 1000) {
                        if (((ConnectionState) HeartbeatTimer.this.owner).state == 1) {
                            ((ConnectionState) HeartbeatTimer.this.owner).sendEvent(
                                    8,
                                    "onHeartBeat", 0, 0, true);
                        }
                        lastBeatTime = time;
                    }
                }

                // The alarm is rearmed on every message 1, including skipped beats, so the cycle
                // continues. An interval of 270 gives 270000 ms.
                long interval = ((ConnectionState) HeartbeatTimer.this.host).getInterval();
                alarm.createPendingIntent(HeartbeatTimer.this.context, heartbeatAction,
                        interval * 1000);
            }
        };
    }

    public class HeartbeatReceiver extends IntentReceiver {
        @Override
        public void onReceiveIntent(Context context, Intent intent) {
            String action = intent.getAction();
            String name = intent.getPackage();
            if (action == null || name == null)
                return;

            if (!name.equals(CommonUtils.application.getPackageName()))
                return;

            if (action.equals(heartbeatAction)) {
                // Intents with no action, no package or another package are ignored. A match is
                // handed to the handler so the beat runs on the shark looper.
                handler.sendEmptyMessageDelayed(1, 3 * 1000);
            }
        }
    }

    /**
     * Does nothing once enabled is false, and the argument is not read. The posted runnable
     * removes queued beats, cancels the alarm, and unregisters only when receiverRegistered is
     * set; if unregistering throws, the flag stays true.
     */
    public void stop(String arg) {
        if (!enabled)
            return;

        Runnable r = new Runnable() {
            @Override
            public void run() {
                handler.removeMessages(1);
                alarm.cancelAlarm(context, heartbeatAction);
                if (receiverRegistered) {
                    try {
                        context.unregisterReceiver(receiver);
                        receiverRegistered = false;
                    } catch (Throwable e) {
                    }
                }
            }
        };
        handler.post(r);
    }

}
