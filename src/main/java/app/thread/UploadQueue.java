package app.thread;

import app.log.LogUtil;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * A serial queue of task lists. The owner adds a list and, holding the queue's lock, starts a
 * Worker when none is running; the worker runs the lists in order, each task in its list's order,
 * and ends when the queue is empty, clearing running under that lock.
 */
public class UploadQueue {
    public LinkedBlockingQueue<List<Runnable>> tasks;
    public volatile boolean running;

    public class Worker implements Runnable {
        private final Runnable onIdle;

        /** onIdle, when given, runs once the worker found the queue empty. */
        public Worker(Runnable onIdle) {
            this.onIdle = onIdle;
        }

        @Override
        public void run() {
            while (true) {
                List<Runnable> list = tasks.poll();
                if (list == null) {
                    // The owner adds its list and then reads running under the same lock: a list
                    // added before this check is taken here, one added after finds running cleared.
                    synchronized (UploadQueue.this) {
                        if (tasks.isEmpty()) {
                            running = false;
                            break;
                        }
                    }
                    continue;
                }
                for (Runnable task : list) {
                    try {
                        task.run();
                    } catch (Throwable t) {
                        LogUtil.error("UploadQueue", "task failed: " + t);
                    }
                }
            }
            if (onIdle != null) {
                onIdle.run();
            }
        }
    }
}
