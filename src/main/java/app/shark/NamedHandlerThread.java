package app.shark;

import android.os.HandlerThread;

/** A looper thread of the shark, counted in ThreadRegistry. */
public class NamedHandlerThread extends HandlerThread {
    public NamedHandlerThread(String name, int priority) {
        super(name, priority);
        ThreadRegistry.threadCount++;
    }
}
