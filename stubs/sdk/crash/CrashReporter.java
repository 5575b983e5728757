package sdk.crash;

import android.util.Log;

import java.util.UUID;

/**
 * Stand-in for the crash-report SDK's report of a caught exception: no crash server, so it goes to the
 * log, with the extra message of the listener the set-up call handed in (its callbacks run in their order).
 */
public class CrashReporter {
    public static CrashSdkListener listener;

    public static void postException(Thread thread, Throwable exception, String extraMessage, byte[] extraData) {
        CrashSdkListener crashListener = listener;
        if (crashListener != null) {
            String type = exception.getClass().getName();
            String address = String.valueOf(exception.getMessage());
            String stack = Log.getStackTraceString(exception);
            long time = System.currentTimeMillis();
            crashListener.onCrashHandleStart(false);
            extraMessage += crashListener.getCrashExtraMessage(false, type, address, stack, 0, time);
            crashListener.getCrashExtraData(false, type, address, stack, 0, time);
            crashListener.onCrashSaving(false, type, address, stack, 0, time, null, null, UUID.randomUUID().toString(), thread.getName());
            crashListener.onCrashHandleEnd(false);
        }
        Log.e("CrashReporter", "exception on thread " + thread.getName() + " " + extraMessage, exception);
    }
}
