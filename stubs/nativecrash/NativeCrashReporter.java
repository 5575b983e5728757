package nativecrash;

import android.content.Context;

import sdk.crash.CrashSdkListener;

/**
 * Stand-in for the crash-report SDK's set-up calls (crash handling, native dumps, debug mode): no
 * crash server and no native handler here; init hands the listener to the reports of caught exceptions
 * and installs the SDK's part, an uncaught-exception handler that reports a crash as a caught exception
 * is reported and then hands it on to the handler there before it.
 */
public class NativeCrashReporter {
    /** uploadListener and strategy: SDK types no caller names; the app passes null for both. */
    public static void init(Context context, CrashSdkListener listener, Object uploadListener, boolean isUploadProcess, Object strategy) {
        sdk.crash.CrashReporter.listener = listener;
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, crash) -> {
            sdk.crash.CrashReporter.postException(thread, crash, "", null);
            if (before != null) {
                before.uncaughtException(thread, crash);
            }
        });
    }

    public static void setDebugEnabled(boolean enabled) {
    }

    public static void setDumpPath(Context context, String dumpPath, boolean openNativeLog) {
    }
}
