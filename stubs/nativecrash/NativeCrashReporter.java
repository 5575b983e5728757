package nativecrash;

import android.content.Context;

import sdk.crash.CrashSdkListener;

/**
 * Stand-in for the crash-report SDK's set-up calls (crash handling, native dumps, debug mode): no
 * crash server and no native handler here; init hands the listener to the reports of caught exceptions.
 */
public class NativeCrashReporter {
    /** uploadListener and strategy: SDK types no caller names; the app passes null for both. */
    public static void init(Context context, CrashSdkListener listener, Object uploadListener, boolean isUploadProcess, Object strategy) {
        sdk.crash.CrashReporter.listener = listener;
    }

    public static void setDebugEnabled(boolean enabled) {
    }

    public static void setDumpPath(Context context, String dumpPath, boolean openNativeLog) {
    }
}
