/*
 * Registers a HeartbeatTimer's receiver for its heartbeat action once, then schedules an alarm
 * after the heartbeat interval, which is given in seconds and turned into milliseconds.
 */
package app.shark;

import android.content.IntentFilter;

import app.base.AppEnv;
import app.keepalive.HeartbeatTimer;

  public class ReceiverRegisterTask implements Runnable {
    public final HeartbeatTimer target;

    public ReceiverRegisterTask(HeartbeatTimer timer) {
      this.target = timer;
    }

    @Override
    public void run() {
      int interval = ((ConnectionState)this.target.host).getHeartbeatInterval();
      HeartbeatTimer timer = this.target;
      if (!timer.receiverRegistered)
      {
        try
        {
          timer.context.registerReceiver(timer.receiver, new IntentFilter(this.target.heartbeatAction), AppEnv.getPermission(), null);
          // The flag is set only after registration succeeds, so a failed registration is tried
          // again on the next run.
          this.target.receiverRegistered = true;
        }
        catch (Throwable ignored)
        {
          // a failed registration is ignored; the alarm is still scheduled
        }
      }
      this.target.alarm.createPendingIntent(this.target.context, this.target.heartbeatAction, interval * 1000L);
    }
  }
