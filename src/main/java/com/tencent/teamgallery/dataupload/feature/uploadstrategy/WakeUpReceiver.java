/*
 * Receives system and alarm broadcasts, maps each action to a numeric source code and passes it to
 * CommonUtils.reportData. On API 23 and later every handled broadcast also reschedules an alarm
 * aimed at this same receiver with ALARM_ACTION. The alarm therefore re-arms itself each time it
 * fires, reporting with code 2.
 */
package com.tencent.teamgallery.dataupload.feature.uploadstrategy;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import app.crash.CommonUtils;
import app.upload.report.UseInfoUploadHelper;
import app.log.LogUtil;

public class WakeUpReceiver extends BroadcastReceiver {

    /**
     * Private action used for the self-scheduled alarm; it maps to source code 2.
     */
    private static final String ALARM_ACTION = "ALARM_NETWORK_SOFTWARE_REPORT";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }

        LogUtil.error("WakeUpReceiver", " autoRun WakeUpReceiver onReceive():" + action);
        // Actions not listed below keep code 0 and are still reported.
        int reportFlag = 0;
        if (ALARM_ACTION.equals(action)) {
            reportFlag = 2;
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            reportFlag = 6;
        } else if (Intent.ACTION_DATE_CHANGED.equals(action)) {
            reportFlag = 1;
        } else if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                || action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)
                || action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            reportFlag = 5;
            LogUtil.info("WakeUpReceiver", "onReceive reportFlag = " + reportFlag);
        } else if (action.equals(Intent.ACTION_POWER_CONNECTED)
                || action.equals(Intent.ACTION_POWER_DISCONNECTED)
                || action.equals(Intent.ACTION_BATTERY_OKAY)
                || action.equals(Intent.ACTION_BATTERY_LOW)) {
            reportFlag = 12;
        } else if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
            reportFlag = 11;
        }

        // The report happens before rescheduling, so a failure while setting the alarm does not
        // stop it.
        CommonUtils.reportData(reportFlag);

        MMKV mmkv = MMKV.mmkvWithID("default_name_mmkv", MMKV.MULTI_PROCESS_MODE);
        if (Build.VERSION.SDK_INT >= 23) {
            LogUtil.error("WakeUpReceiver", "WakeUpReceiver onReceive startAlarm");
            // With no stored value the base is 0, so the trigger time is just the random delay
            // counted from the epoch.
            long S_U_A_L = mmkv.getLong("S_U_A_L", 0);
            long delay = UseInfoUploadHelper.randomDelay();

            long alarmTime = S_U_A_L + delay;

            PendingIntent pendingintent;
            try {
                Intent i = new Intent();
                i.setClass(context, WakeUpReceiver.class);
                i.setAction(ALARM_ACTION);
                // FLAG_CANCEL_CURRENT cancels any pending intent with the same target and action,
                // so only the newest alarm stays deliverable.
                pendingintent = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager alarmmanager = (AlarmManager) CommonUtils.application.getApplicationContext()
                        .getSystemService(Context.ALARM_SERVICE);
                // Type 0 is RTC_WAKEUP: alarmTime is wall-clock milliseconds and the device wakes
                // to deliver it, including in idle mode.
                alarmmanager.setAndAllowWhileIdle(0,
                        alarmTime, pendingintent);
            } catch (Exception e) {
                // A failure here is only printed; reportData has already been called for this
                // broadcast.
                e.printStackTrace();
            }
        }

    }
}
