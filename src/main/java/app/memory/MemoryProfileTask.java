/*
 * Takes a one-off memory snapshot and sends it as a MemoryProfiler event through BeaconReporter.
 * It first reads the system-wide figures from ActivityManager.MemoryInfo in kilobytes. On API 23
 * and above, it then merges the per-process Debug.MemoryInfo stats of each running process
 * returned, renaming known keys through MemoryStatKeyMap. The scene code, optional extra text and
 * top activity name are added before reporting; without an application context nothing is
 * reported.
 */
package app.memory;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.os.SystemClock;
import android.text.TextUtils;

import app.common.ActivityStack;
import app.crash.CommonUtils;
import app.beacon.BeaconReporter;
import app.log.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MemoryProfileTask implements Runnable {


    public final int scene;
    public final String extra;

    public MemoryProfileTask(int scene, String extra) {
        this.scene = scene;
        this.extra = extra;
    }

    @Override
    public final void run() {
        Map memMap;
        Context context = CommonUtils.application;

        // No system service can be reached without the application context, so the snapshot is
        // abandoned and only an error is logged.
        if (context == null) {
            LogUtil.error("MemoryProfiler", "context null!");
            memMap = null;
        } else {
            HashMap memInfoMap = new HashMap();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);

            HashMap memInfo = new HashMap();
            // Byte counts are divided by 1024 and stored as strings: 4294967296 bytes of total
            // memory becomes "4194304".
            memInfo.put("totalMem", String.valueOf(memoryInfo.totalMem / 1024));
            memInfo.put("availMem", String.valueOf(memoryInfo.availMem / 1024));
            memInfo.put("threshold", String.valueOf(memoryInfo.threshold / 1024));
            memInfo.put("lowMemory", String.valueOf(memoryInfo.lowMemory));
            memInfoMap.putAll((Map) memInfo);
            // getMemoryStats needs API 23, so older devices report only the four system-wide
            // values.
            if (Build.VERSION.SDK_INT >= 23) {
                ActivityManager activityManagers = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = activityManagers.getRunningAppProcesses();
                HashMap memoryStats;
                if (appProcessInfoList != null && !appProcessInfoList.isEmpty()) {
                    memoryStats = new HashMap();
                    Map statkeyMap = new MemoryStatKeyMap();

                    for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfoList) {
                        long mMemInfoStartTime = SystemClock.uptimeMillis();
                        // Only one pid is passed per call, so the result array has a single entry
                        // to read.
                        Debug.MemoryInfo[] dMemoryInfos = activityManagers.getProcessMemoryInfo(new int[]{appProcessInfo.pid});
                        if (dMemoryInfos[0] != null) {
                            Map<String, String> memoryStat = dMemoryInfos[0].getMemoryStats();
                            if (memoryStat != null && !memoryStat.isEmpty()) {
                                for (String key : memoryStat.keySet()) {
                                    // map raw stat keys to short report names where known
                                    String strKey = statkeyMap.containsKey(key) ? (String) statkeyMap.get(key) : key;
                                    // All processes write into one map, so when several processes
                                    // report the same key, the value from the one iterated last
                                    // wins.
                                    memoryStats.put(strKey, memoryStat.get(key));
                                }
                            }
                        }

                        // The logged time covers only this process's getProcessMemoryInfo call and
                        // key copying.
                        LogUtil.info("MemoryProfiler", new StringBuilder().append("Debug.MemoryInfo(), time cost:").append(SystemClock.uptimeMillis() - mMemInfoStartTime).toString());
                    }
                } else {
                    memoryStats = new HashMap();
                }
                memInfoMap.putAll((Map) memoryStats);
            }
            memMap = memInfoMap;
        }


        // A non-null map already holds the four system-wide entries, so this test only skips the
        // null-context case.
        if (memMap != null && !memMap.isEmpty()) {
            // These entries are added after the stats, so they replace any stat that happens to
            // share the name scene, extra or activity.
            memMap.put("scene", String.valueOf(scene));
            if (!TextUtils.isEmpty(extra)) {
                memMap.put("extra", extra);
            }

            // The activity entry is left out when no top activity is recorded.
            Activity activity = ActivityStack.instance.getTopActivity();
            if (activity != null) {
                memMap.put("activity", activity.getClass().getSimpleName());
            }
            BeaconReporter.reportEvent("MemoryProfiler", memMap);
        }

    }
}
