/*
 * Implements ErrorCallback with no action; the session argument is not kept.
 */
package app.shark;

import app.jce.ErrorCallback;

public class NoopCallback implements ErrorCallback {
    public NoopCallback(SharkSession session) {}

    @Override
    public void onError(int code, String msg) {}
}
