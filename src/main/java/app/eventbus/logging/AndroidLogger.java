/*
 * Writes log messages to the Android Log under the fixed tag "EventBus", turning java.util.logging
 * levels into Android priorities. A static probe records whether android.util.Log can be loaded.
 * The constructor's tag argument is not kept.
 */
package app.eventbus.logging;

import android.util.Log;

import app.eventbus.Logger2;
import app.util.AppUtils;

import java.util.logging.Level;

public class AndroidLogger implements Logger2 {

    public static final boolean androidLogAvailable;

    static {
        boolean available;
        try {
            // Loading the class by name shows whether the Android runtime is present; without it
            // the call throws ClassNotFoundException.
            Class.forName("android.util.Log");
            available = true;
        } catch (ClassNotFoundException e) {
            available = false; // OK, not available
        }
        androidLogAvailable = available;
    }

    public AndroidLogger(String tag) {
    }

    @Override
    public void log(Level level, String msg) {
        // Level.OFF drops the message instead of logging it.
        if (level != Level.OFF)
            Log.println(toAndroidPriority(level), "EventBus", msg);
    }

    @Override
    public void logException(Level level, String msg, Throwable th) {
        if (level != Level.OFF) {
            // The stack trace is appended to the message after a newline, so both go out as one
            // log entry.
            Log.println(toAndroidPriority(level), "EventBus", AppUtils.concatStringPairNew(msg, "\n")
                    .append(Log.getStackTraceString(th)).toString());
        }
    }

    public final int toAndroidPriority(Level level) {
        // Uses the standard level values: FINER (400) gives VERBOSE, FINE (500) and CONFIG (700)
        // give DEBUG, INFO (800) gives INFO, WARNING (900) gives WARN, and SEVERE (1000) gives
        // ERROR.
        int value = level.intValue();
        if (value < 800) { // below INFO
            if (value < 500) { // below FINE
                return Log.VERBOSE;
            } else {
                return Log.DEBUG;
            }
        } else { // INFO and above
            if (value < 900) { // below WARNING
                return Log.INFO;
            } else if (value < 1000) { // below SEVERE
                return Log.WARN;
            } else {
                return Log.ERROR;
            }
        }
    }
}
