package app.common;

import kotlin.text.StringsKt;
import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.util.AppUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public final class ProcessNames {
    public static String cachedProcessName;

    // Returns the part after ':' of the process name, or "main"; Integer.MIN_VALUE stands for the current process
    public static final String getProcessName(Context context, int pid) {
        String subName = "error";
        BufferedReader bufferedReader = null;
        String processName;
        if (pid != Integer.MIN_VALUE || (processName = cachedProcessName) == null) {
            String cmdlinePath = AppUtils.concatStringIntString("/proc/", pid == Integer.MIN_VALUE ? android.os.Process.myPid() : pid, "/cmdline");
            try {
                bufferedReader = new BufferedReader(new FileReader(cmdlinePath), 100);
                String line = bufferedReader.readLine();
                String cmdline = StringsKt.trimEnd(StringsKt.trim((CharSequence) line).toString(), '\u0000');
                if (!TextUtils.isEmpty(cmdline)) {
                    String packageName = context.getPackageName();
                    if (StringsKt.contains(cmdline, packageName, false)) {
                        if (StringsKt.contains(cmdline, ":", false)) {
                            processName = cmdline.substring(StringsKt.indexOf(cmdline, ":", 0, false) + 1);
                        } else {
                            processName = "main";
                        }
                    } else {
                        processName = "error";
                    }
                } else {
                    processName = "error";
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                processName = "error";
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            if (pid == Integer.MIN_VALUE && !TextUtils.equals(processName, "error")) {
                Log.d("devuser", "name = " + processName);
                cachedProcessName = processName;
            }
        }
        if (TextUtils.equals(processName, "error")) {
            if (pid == Integer.MIN_VALUE) {
                processName = cachedProcessName;
                if (processName != null) {
                    return processName;
                }
            }
            Object systemService = context.getApplicationContext().getSystemService("activity");
            ActivityManager activityManager = systemService instanceof ActivityManager ? (ActivityManager) systemService : null;
            if (activityManager != null) {
                List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
                if (runningAppProcesses != null) {
                    for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
                        int targetPid = pid == Integer.MIN_VALUE ? android.os.Process.myPid() : pid;
                        if (info.pid != targetPid) {
                            continue;
                        }
                        String infoProcessName = info.processName;
                        if (infoProcessName == null) {
                            infoProcessName = "error";
                        }
                        if (StringsKt.contains(infoProcessName, ":", false)) {
                            try {
                                subName = infoProcessName.substring(StringsKt.indexOf(infoProcessName, ":", 0, false) + 1);
                            } catch (Exception exception) {
                                subName = "error";
                            }
                        } else {
                            subName = "main";
                            if (pid == Integer.MIN_VALUE) {
                                cachedProcessName = "main";
                            }
                        }
                        break;
                    }
                    return subName;
                }
                processName = context.getPackageName();
            } else {
                processName = context.getPackageName();
            }
        }
        return processName;
    }

    public static boolean isMainProcess(Context context, int pid, int mask) {
        if ((mask & 2) != 0) {
            pid = Integer.MIN_VALUE;
        }
        return TextUtils.equals(ProcessNames.getProcessName(context, pid), "main");
    }
}
