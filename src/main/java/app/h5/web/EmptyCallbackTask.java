/*
 * Replies to one page call with an empty-string result through NativeBridge.sendCallback, which
 * posts a CallbackRunnable on the main handler and does nothing when no WebView is attached.
 */
package app.h5.web;

public final class EmptyCallbackTask implements Runnable
{
    public final NativeBridge bridge;

    public final String sessionId;

    public final int callbackId;

    @Override
    public final void run ()
    {
        this.bridge.sendCallback (this.sessionId, this.callbackId, "");
    }

    public EmptyCallbackTask (final NativeBridge bridge, final String sessionId, final int callbackId)
    {
        this.bridge = bridge;
        this.sessionId = sessionId;
        this.callbackId = callbackId;
    }
}
