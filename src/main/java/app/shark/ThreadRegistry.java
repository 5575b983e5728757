package app.shark;

/** Counts the shark's looper threads. */
public class ThreadRegistry {
    public static volatile int threadCount = 0;
}
