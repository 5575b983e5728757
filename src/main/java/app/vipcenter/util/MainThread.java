/*
 * Shared Handler on the main Looper, created when the class loads.
 */
package app.vipcenter.util;

import android.os.Handler;
import android.os.Looper;

public class MainThread {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
}
