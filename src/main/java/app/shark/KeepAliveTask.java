/*
 * Arms a keep-alive timer for a ConnectionKeeper. The interval is the configured user keep-alive
 * in seconds, turned into milliseconds and raised to at least minKeepAlive. For example, 30 s
 * gives 30000, lifted to 60000 if the minimum is 60000. It marks the keeper as connecting,
 * replaces any earlier receiver for the session action with one that runs delayedReconnect, and
 * schedules an alarm for that action.
 */
package app.shark;

import android.content.IntentFilter;

import app.base.AppEnv;
import app.keepalive.ConnectionKeeper;
import app.keepalive.ReceiverRegistry;

  public class KeepAliveTask implements Runnable {
    public final ConnectionKeeper target;
    public final int minKeepAlive;

    public KeepAliveTask(ConnectionKeeper keeper, int minKeepAlive) {
      this.target = keeper;
      this.minKeepAlive = minKeepAlive;
    }

    @Override
    public void run() {
      long keepAliveMs = 1000L * this.target.loadConfig().userKeepAlive;
      long minMs = this.minKeepAlive;
      if (keepAliveMs < minMs) {
        keepAliveMs = minMs;
      }
      // The pending count is bumped only when the keeper is not already connecting, and a negative
      // count is first reset to 0.
      if (!this.target.connecting)
      {
        if (this.target.pendingCount.get() < 0) {
          this.target.pendingCount.set(0);
        }
        this.target.pendingCount.incrementAndGet();
        this.target.connecting = true;
      }
      this.target.handler.removeMessages(10);
      this.target.receiverRegistry.unregister(this.target.sessionAction);
      ReceiverRegistry registry = this.target.receiverRegistry;
      String action = this.target.sessionAction;
      Runnable callback = this.target.delayedReconnect;
      try
      {
        // The receiver is stored in the registry map only if both registration and alarm
        // scheduling succeed; any failure is ignored.
        ReceiverRegistry.ActionReceiver receiver = registry.new ActionReceiver(action, callback);
        registry.context.registerReceiver(receiver, new IntentFilter(action), AppEnv.getPermission(), null);
        registry.alarm.createPendingIntent(registry.context, action, keepAliveMs);
        registry.receivers.put(action, receiver);
      }
      catch (Throwable ignored)
      {
      }
    }
  }
