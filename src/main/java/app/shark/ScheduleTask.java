/*
 * Restarts a HeartbeatTimer's alarm: it cancels the pending heartbeat alarm and schedules a new
 * one after the interval, turned from seconds to milliseconds.
 */
package app.shark;

import app.keepalive.HeartbeatTimer;

  public class ScheduleTask implements Runnable {
    public final HeartbeatTimer target;

    public ScheduleTask(HeartbeatTimer timer) {
      this.target = timer;
    }

    @Override
    public void run() {
      this.target.alarm.cancelAlarm(this.target.context, this.target.heartbeatAction);
      this.target.alarm.createPendingIntent(this.target.context, this.target.heartbeatAction, ((ConnectionState)this.target.host).getHeartbeatInterval() * 1000L);
    }
  }
