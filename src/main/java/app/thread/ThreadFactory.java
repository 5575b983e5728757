package app.thread;

import android.os.HandlerThread;

/** Hands out free handler threads to the modules that need a looper of their own. */
public interface ThreadFactory {
    HandlerThread newHandlerThread(String name);
}
