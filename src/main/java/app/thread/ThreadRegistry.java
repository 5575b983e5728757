package app.thread;

/** Counts the free handler threads created for callers that need a looper of their own. */
public final class ThreadRegistry {
    public static int threadCount;
}
