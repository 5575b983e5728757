package app.gallavia.report;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.tencent.mmkv.MMKV;
import com.tencent.teamgallery.dataupload.feature.uploadstrategy.ReportWorker;
import com.tencent.teamgallery.dataupload.feature.uploadstrategy.WakeUpReceiver;

import app.crash.CommonUtils;
import app.log.LogUtil;

/**
 * Starts the usage reports. Made at start (AppInitTask), it registers WakeUpReceiver for the
 * system broadcasts that wake a report (unlock, date, network and power changes), which a
 * manifest cannot declare; the alarm's own action is declared there. reportData runs one report
 * through ReportWorker and keeps the time of the last alarm report (S_U_A_L), from which
 * WakeUpReceiver sets the next alarm.
 */
public class DataReportManager {
    private static volatile DataReportManager instance;

    public static DataReportManager getInstance() {
        if (instance == null) {
            synchronized (DataReportManager.class) {
                if (instance == null) {
                    instance = new DataReportManager();
                }
            }
        }
        return instance;
    }

    private DataReportManager() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.addAction(Intent.ACTION_BATTERY_OKAY);
        filter.addAction(Intent.ACTION_BATTERY_LOW);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        CommonUtils.application.registerReceiver(new WakeUpReceiver(), filter);
    }

    public void reportData(int flag) {
        LogUtil.info("DataReportManager", "reportData flag = " + flag);
        if (flag == 2) {
            MMKV.mmkvWithID("default_name_mmkv", MMKV.MULTI_PROCESS_MODE).putLong("S_U_A_L", System.currentTimeMillis());
        }
        ReportWorker.startReportWorker(flag);
    }
}
