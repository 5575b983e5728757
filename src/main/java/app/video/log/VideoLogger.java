/*
 * Writes error messages to the Android log under a per-instance tag, with the throwable's message
 * on a second line.
 */
package app.video.log;

import android.util.Log;

import app.util.AppUtils;

public class VideoLogger {

    public String tag = "videoplayer";

    public VideoLogger(final String tag) {

        this.tag = tag;
    }

    public void logError(final String message, final Throwable throwable) {

        // throwable must be non-null, or getMessage throws a NullPointerException.
        Log.e(tag, AppUtils.concatStringPairNew(message, "\n").append(throwable.getMessage()).toString());
    }
}
