/*
 * Shared Handler bound to the main looper, for posting work to the UI thread.
 */
package app.vip.pay;

import android.os.Handler;
import android.os.Looper;

public class MainHandler {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

}
