/*
 * Holds a single log tag constant named TAG.
 */
package app.conch.pull.callback;

public final class PullLogTags {

    public static final String TAG = "d";
}
