/*
 * Gives shared threading helpers: one lazily started common looper, posting to TaskExecutor's
 * normal or urgent queue, and creation of named handler threads. Each helper except getLooper
 * first checks that the global factory is a non-null SharkModule.
 */
package app.shark;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.Objects;

import app.network.shark.SharkModule;
import app.thread.TaskExecutor;

/** Dispatches runnables to background threads or executor. */
public class ThreadHelper {
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Looper commonLooper = null;

    /**
     * The looper is created once under the class lock; getLooper on a HandlerThread blocks until
     * the new thread's looper is ready.
     */
    public static Looper getLooper() {
        synchronized(ThreadHelper.class) {
            if(commonLooper == null) {
                HandlerThread commonThread = ThreadHelper.createThread("Shark-CommonLooper", -1);
                commonThread.start();
                commonLooper = commonThread.getLooper();
            }
        }
        return commonLooper;
    }

    public static void post(Runnable task, String tag) {
        // Throws NullPointerException if no factory is set and ClassCastException if it is not a
        // SharkModule.
        Objects.requireNonNull((SharkModule) SharkGlobals.getFactory());
        TaskExecutor.getInstance().addTask(task, tag);
    }

    public static void postUrgent(Runnable task, String tag) {
        Objects.requireNonNull((SharkModule) SharkGlobals.getFactory());
        TaskExecutor.getInstance().addUrgentTask(task, tag);
    }

    /**
     * Returns the thread unstarted; callers must start it before using its looper, as getLooper
     * does.
     */
    public static HandlerThread createThread(String threadName, int priority) {
        Objects.requireNonNull((SharkModule) SharkGlobals.getFactory());
        Objects.requireNonNull(TaskExecutor.getInstance());
        int threadCount = ThreadRegistry.threadCount;
        NamedHandlerThread thread = null;
        synchronized(ThreadRegistry.class) {
            thread = new NamedHandlerThread(threadName, priority);
        }
        return thread;
    }
}
