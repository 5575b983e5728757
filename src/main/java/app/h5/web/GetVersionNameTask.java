/*
 * Looks up this app's own versionName through the PackageManager and sends it to the page via
 * sendCallback.
 */
package app.h5.web;

import android.content.Context;

public final class GetVersionNameTask implements Runnable
{
    public final NativeBridge bridge;

    public final String sessionId;

    public final int callbackId;

    @Override
    public final void run ()
    {
        final NativeBridge bridge = this.bridge;
        final String sessionId = this.sessionId;
        final int callbackId = this.callbackId;
        final Context context = bridge.context;
        // Stays null when there is no context or the lookup throws; CallbackRunnable then sends it
        // as the text "null", because non-numbers are converted with "" +.
        String versionName = null;
        if (context != null)
        {
            try
            {
                versionName = context.getPackageManager ().getPackageInfo (context.getPackageName (), 0).versionName;
            }
            catch (final Exception ex)
            {
                ex.printStackTrace ();
            }
        }
        // Unlike the version code, this value is a String, so it reaches the page as text rather
        // than as a JSON number.
        bridge.sendCallback (sessionId, callbackId, versionName);
    }

    public GetVersionNameTask (final NativeBridge bridge, final String sessionId, final int callbackId)
    {
        this.bridge = bridge;
        this.sessionId = sessionId;
        this.callbackId = callbackId;
    }
}
