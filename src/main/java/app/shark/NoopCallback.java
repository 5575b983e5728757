package app.shark;

import app.shark.api.SharkErrorListener;

/**
 * Ignores every error; the session argument is not kept.
 */
public class NoopCallback implements SharkErrorListener {
    public NoopCallback(SharkSession session) {}

    @Override
    public void onError(int code, String msg) {}
}
