package app.net.request;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs the asynchronous OpenAPI requests.
 */
public class AsyncExecutor {
    public static final Executor executor = Executors.newCachedThreadPool();
}
