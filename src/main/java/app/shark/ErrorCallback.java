/*
 * Forwards each error code to SharkSession.reportError while the owning session's config is not
 * stopped; the message text is dropped.
 */
package app.shark;

public class ErrorCallback implements app.jce.ErrorCallback {
    public final SharkSession owner;

    public ErrorCallback(SharkSession session) {
        this.owner = session;
    }

    @Override
    public void onError(int code, String msg) {
        SharkSession session = this.owner;
        SharkImpl conn = session.impl;
        if (!conn.config.stopped) {
            SharkSession.reportError(session, code);
        }
    }
}
