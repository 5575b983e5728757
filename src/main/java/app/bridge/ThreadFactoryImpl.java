/*
 * Hands each thread request to the shared TaskExecutor and returns the new handler thread it
 * creates for the given name.
 */
package app.bridge;

import android.os.HandlerThread;

import app.thread.TaskExecutor;
import app.thread.ThreadFactory;

public final class ThreadFactoryImpl implements ThreadFactory {
    @Override
    public HandlerThread newHandlerThread(String name) {
        return TaskExecutor.getInstance().newFreeHandlerThread(name);
    }
}
