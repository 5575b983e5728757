package sdk.crash;

import android.util.Log;

/** Stand-in for the crash-report SDK's report of a caught exception: no crash server, so it goes to the log. */
public class CrashReporter {
    public static void postException(Thread thread, Throwable exception, String extraMessage, byte[] extraData) {
        Log.e("CrashReporter", "exception on thread " + thread.getName() + " " + extraMessage, exception);
    }
}
