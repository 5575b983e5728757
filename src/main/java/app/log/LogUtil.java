/*
 * Thin wrapper over android.util.Log. Every entry point funnels into logDebug, logInfo,
 * logErrorWithThrowable or verbose, and each of these writes only while the static enabled switch
 * is true. The boolean and Throwable parameters of the five-argument forms are not read. Bit 2 of
 * the mask blanks the message; the short forms pass mask 12, which leaves bit 2 clear, so their
 * messages are kept.
 */
package app.log;

import android.util.Log;

public final class LogUtil {

    // 日志开关
    public static boolean enabled = true;

    public static void logDebug(String tag, String msg, boolean flag, Throwable throwable, int defaultMask) {
        // Mask 2 or 6 logs an empty string here; mask 12 keeps the message.
        if ((defaultMask & 2) != 0) {
            msg = null;
        }
        if (enabled) {
            Log.d(tag, msg == null ? "" : msg);
        }
    }

    public static final void logErrorWithThrowable(String tag, String msg, Throwable throwable) {
        if (!enabled) {
            return;
        }
        // With no throwable, the message is logged with null turned into an empty string; with
        // one, only the throwable is passed, under a null message.
        if (throwable == null) {
            if (msg == null) {
                msg = "";
            }
            Log.e(tag, msg);
            return;
        }
        Log.e(tag, null, throwable);
    }

    public static void logError(String tag, String msg, boolean flag, Throwable throwable, int defaultMask) {
        // Always forwards a null throwable, so the throwable argument never reaches the log.
        logErrorWithThrowable(tag, (defaultMask & 2) != 0 ? null : msg, null);
    }

    public static void logThrowable(String tag, Throwable throwable, boolean flag, int defaultMask) {
        if (enabled) {
            // A null throwable falls into the message branch and logs an empty error line.
            logErrorWithThrowable(tag, null, throwable);
        }
    }

    public static void logInfo(String tag, String msg, boolean flag, Throwable throwable, int defaultMask) {
        if ((defaultMask & 2) != 0) {
            msg = null;
        }
        if (enabled) {
            Log.i(tag, msg == null ? "" : msg);
        }
    }

    public static final void verbose(String tag, Throwable throwable) {
        if (enabled) {
            Log.v(tag, null, throwable);
        }
    }

    public static final void debug(String tag, String msg) {
        logDebug(tag, msg, false, null, 12);
    }

    public static final void error(String tag, String msg) {
        logError(tag, msg, false, null, 12);
    }

    public static final void info(String tag, String msg) {
        logInfo(tag, msg, false, null, 12);
    }

    public static void setEnabled(boolean enabled) {
        LogUtil.enabled = enabled;
    }

    public static void logInfo(String tag, String msg) {
        info(tag, msg);
    }

    /**
     * Both log overloads go through the info path, so they end in Log.i.
     */
    public static void log(String tag, String msg) {
        info(tag, msg);
    }

    public static void log(String tag, String msg, boolean flag, Throwable throwable, int defaultMask) {
        logInfo(tag, msg, flag, throwable, defaultMask);
    }

    public static void logDebug(String tag, String msg) {
        debug(tag, msg);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logErrorDefault(String tag, String msg) {
        error(tag, msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void logError(String tag, Throwable throwable) {
        logThrowable(tag, throwable, false, 12);
    }

    public static void logThrowable(String tag, Throwable throwable) {
        logThrowable(tag, throwable, false, 12);
    }


}
