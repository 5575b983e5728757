/*
 * Callbacks for title and message text, plus cancel and done events.
 */
package app.transmit.callback;

public interface DownloadCallback {
    void onCancel();

    void onDone();

    void onMessage(String message);

    void onTitle(String title);
}
