/*
 * Callback receiving a numeric error code and its message.
 */
package app.jce;

public interface ErrorCallback {
    void onError(int code, String msg);
}
