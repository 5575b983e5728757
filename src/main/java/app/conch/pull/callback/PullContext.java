/*
 * Holds the single callback that pull listeners report to; they skip reporting when it is null.
 */
package app.conch.pull.callback;

public class PullContext implements PullTarget {

    public static final String TAG = "c";

    public final PullCallback callback;

    public PullContext(PullCallback callback) {
        this.callback = callback;
    }
}
