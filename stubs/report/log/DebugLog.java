package report.log;

import android.util.Log;

/** Stand-in for the crash-report SDK's logger: warnings go to the log under its tag while enabled. */
public class DebugLog {
    public static String tag;
    public static String prefix;
    public static boolean enabled;

    public static void warn(String message) {
        if (enabled) {
            Log.w(tag, prefix + " " + message);
        }
    }
}
