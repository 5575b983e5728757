/*
 * Posts runnables to a Handler and tracks them in a doubly linked list behind the sentinel head,
 * so removeCallbacks can find the wrapper that was actually posted and cancel it. post links a new
 * TaskNode at the front and posts its NodeRunnable. When that runs, it unlinks its node and then
 * runs the task. Every node shares one lock with head, and that lock guards all link changes. The
 * Handler is built with the no-argument constructor, so it binds to the Looper of the thread that
 * constructs this executor.
 */
package app.vip.pay;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class MainThreadExecutor {

    public final MainHandler handler;
    /**
     * The lock is reentrant because removeCallbacks calls unlink while already holding this same
     * lock.
     */
    public Lock lock = new ReentrantLock();
    public final TaskNode head = new TaskNode(lock, null);

    public MainThreadExecutor() {
        handler = new MainHandler();
    }

    public final void removeCallbacks(Runnable r) {
        NodeRunnable handle = null;
        head.lock.lock();
        try {
            // Matches by identity starting at the front, which holds the most recent post. A
            // runnable posted twice needs two calls to cancel both posts.
            for (TaskNode node = head.next; node != null; node = node.next) {
                if (node.runnable == r) {
                    handle = node.unlink();
                    break;
                }
            }
        } finally {
            head.lock.unlock();
        }

        if (handle != null) {
            handler.removeCallbacks(handle);
        }
    }

    public final NodeRunnable post(Runnable r) {
        if (r == null) {
            throw new NullPointerException("Runnable can't be null");
        }

        TaskNode node = new TaskNode(lock, r);

        head.lock.lock();
        try {
            if (head.next != null) {
                head.next.prev = node;
            }
            node.next = head.next;
            head.next = node;
            node.prev = head;
        } finally {
            head.lock.unlock();
        }
        handler.post(node.handle);
        return node.handle;
    }

    public static class MainHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
        }
    }

    public static class NodeRunnable implements Runnable {
        public final WeakReference<Runnable> runnableRef;
        public final WeakReference<TaskNode> nodeRef;

        public NodeRunnable(WeakReference<Runnable> runnableRef, WeakReference<TaskNode> nodeRef) {
            this.runnableRef = runnableRef;
            this.nodeRef = nodeRef;
        }

        @Override
        public void run() {
            Runnable r = runnableRef.get();
            TaskNode n = nodeRef.get();
            if (n != null) {
                // Unlinking before running means a removeCallbacks issued from inside r no longer
                // finds this node.
                n.unlink();
            }

            if (r != null) {
                r.run();
            }
        }
    }

    public static class TaskNode {
        public final Runnable runnable;
        public final NodeRunnable handle;
        public TaskNode prev;
        public TaskNode next;
        public Lock lock;

        public TaskNode(Lock lock, Runnable runnable) {
            this.runnable = runnable;
            this.lock = lock;
            handle = new NodeRunnable(new WeakReference<Runnable>(runnable), new WeakReference<TaskNode>(this));
        }

        public NodeRunnable unlink() {
            lock.lock();
            try {
                // Clearing prev and next makes a second unlink a no-op.
                if (prev != null) {
                    prev.next = next;
                }

                if (next != null) {
                    next.prev = prev;
                }

                prev = null;
                next = null;
            } finally {
                lock.unlock();
            }

            return handle;
        }
    }
}
