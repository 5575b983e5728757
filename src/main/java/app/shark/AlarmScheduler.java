/*
 * Schedules one wake-up broadcast alarm, limited to this app's package, a given number of
 * milliseconds from now, and cancels it again. Both methods rebuild the same intent with request
 * code 0 and flags 0, so the pending intent that cancelAlarm builds matches the one
 * createPendingIntent set for the same action.
 */
package app.shark;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Sets and cancels one-shot broadcast alarms for this package.
 */
public class AlarmScheduler {

	public AlarmScheduler(int i) {

	}

	public PendingIntent createPendingIntent(Context context, String alarmAction, long intervalMillis) {
		PendingIntent pi = null;
		try {
			Intent intent = new Intent(alarmAction);
			intent.setPackage(context.getPackageName());

			pi = PendingIntent.getBroadcast(context, 0, intent, 0);

			AlarmManager am = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
					+ intervalMillis, pi);
		} catch (Exception e) {

		}
		// Null only when the failure came before getBroadcast returned; later failures are
		// swallowed and the pending intent is still returned.
		return pi;
	}

	public void cancelAlarm(Context context, String alarmAction) {
		try {
			Intent intent = new Intent(alarmAction);
			intent.setPackage(context.getPackageName());

			PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, 0);
			AlarmManager am = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			am.cancel(pi);
		} catch (Exception e) {
		}
	}
}
