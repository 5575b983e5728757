/*
 * Creates and exposes the CloudCmdResultHandler through which cloud commands are registered,
 * requested and dispatched.
 */
package app.cloud.entry;

import android.content.Context;

import app.cloud.dispatch.CloudCmdResultHandler;

public class CloudCmdEntry implements CloudCmdSink {
    public static final String TAG = "a";

    public final CloudCmdResultHandler dispatcher = new CloudCmdResultHandler();

    public CloudCmdEntry(Context context) {
    }

}
