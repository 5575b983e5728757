package app.shark;

import java.util.concurrent.atomic.AtomicInteger;

/** Hands out request sequence numbers, from 1 up. */
public class ConnectionPool {
    public final AtomicInteger seq = new AtomicInteger(0);

    public int nextSeq() {
        int next = seq.incrementAndGet();
        // after Integer.MAX_VALUE the numbers start again at 1
        if (next <= 0) {
            seq.compareAndSet(next, 1);
            next = 1;
        }
        return next;
    }

    public static class PoolEntry {
    }
}
