package app.shark;

import java.util.concurrent.atomic.AtomicInteger;

/** A runnable that counts its created instances in a global atomic counter. */
public abstract class CountedTask implements Runnable {
    /**
     * Counts constructions, not runs. Nothing here decrements it.
     */
    public static AtomicInteger counter = new AtomicInteger();

    public abstract void doWork();

    /**
     * The tag is ignored.
     */
    public CountedTask(String tag) {
        counter.incrementAndGet();
    }

    public CountedTask() {
        counter.incrementAndGet();
    }

    @Override
    public void run() {
        doWork();
    }
}
