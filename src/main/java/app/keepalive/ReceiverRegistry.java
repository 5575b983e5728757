/*
 * Tracks receivers by their action string. Each ActionReceiver is one-shot: when its action
 * arrives, it posts its callback to a handler on ThreadHelper's looper and then unregisters
 * itself. unregister removes the map entry, cancels the matching alarm and unregisters the
 * receiver from the application context.
 */
package app.keepalive;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import app.crash.CommonUtils;
import app.shark.AlarmScheduler;
import app.shark.ThreadHelper;

import java.util.concurrent.ConcurrentHashMap;

public class ReceiverRegistry {
    public ConcurrentHashMap<String, ActionReceiver> receivers = new ConcurrentHashMap<>();
    public Context context = CommonUtils.application;
    public Handler handler = new Handler(ThreadHelper.getLooper());
    public AlarmScheduler alarm = null;

    public ReceiverRegistry(AlarmScheduler scheduler) {
        alarm = scheduler;
    }

    public void unregister(String action) {
        // Removing from the map first means a second call for the same action finds nothing and
        // does nothing.
        ActionReceiver receiver = receivers.remove(action);
        if (receiver != null) {
            alarm.cancelAlarm(context, action);
            context.unregisterReceiver(receiver);
        }
    }

    public class ActionReceiver extends IntentReceiver {
        public String action = null;
        public Runnable callback = null;

        public ActionReceiver(String action, Runnable callback) {
            this.action = action;
            this.callback = callback;
        }

        @Override
        public void onReceiveIntent(Context context, Intent intent) {
            String intentAction = intent.getAction();
            if (intentAction == null) {
                return;
            }

            // Runs at most once per delivery: the callback is posted, then unregister drops this
            // receiver and its alarm, so later intents are not handled.
            if (action.equals(intentAction) && callback != null) {
                handler.post(callback);
                unregister(intentAction);
            }
        }
    }
}
