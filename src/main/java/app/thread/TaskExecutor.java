package app.thread;

import android.os.HandlerThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's background executor: named tasks run on a shared pool that grows as tasks wait (tasks
 * block on answers that are delivered through this pool), urgent ones on a thread of their own, and
 * callers that need a looper get a new HandlerThread (not started).
 */
public final class TaskExecutor {
    private static final TaskExecutor instance = new TaskExecutor();
    private final ExecutorService pool = Executors.newCachedThreadPool();

    public static TaskExecutor getInstance() {
        return instance;
    }

    public void addTask(Runnable task, String name) {
        pool.execute(task);
    }

    public void addUrgentTask(Runnable task, String name) {
        new Thread(task, name).start();
    }

    public HandlerThread newFreeHandlerThread(String name) {
        synchronized (ThreadRegistry.class) {
            return new WorkerThread(name, -2);
        }
    }
}
