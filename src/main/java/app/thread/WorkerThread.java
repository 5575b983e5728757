package app.thread;

import android.os.HandlerThread;

/** A free handler thread: named, at the given priority, counted in ThreadRegistry. */
public class WorkerThread extends HandlerThread {
    public WorkerThread(String name, int priority) {
        super(name, priority);
        ThreadRegistry.threadCount++;
    }
}
