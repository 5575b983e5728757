/*
 * Runs on the main thread to open the system share chooser. It builds a plain-text ACTION_SEND
 * intent from the page's title, description and link and starts it from the bridge's activity.
 */
package app.h5.web;

import android.content.Intent;
import android.text.TextUtils;

import java.util.Objects;

import app.util.AppUtils;

public final class ShareTask implements Runnable
{
    public final NativeBridge bridge;

    public final String title;

    public final String description;

    public final String link;

    @Override
    public final void run ()
    {
        final NativeBridge bridge = this.bridge;
        String title = this.title;
        final String description = this.description;
        final String link = this.link;
        Objects.requireNonNull (bridge);
        final Intent intent = new Intent ();
        intent.addFlags (268435456);
        intent.setAction ("android.intent.action.SEND");
        intent.setType ("text/plain");
        // fall back to the description when there is no title
        if (TextUtils.isEmpty (title))
        {
            if (!TextUtils.isEmpty (description))
            {
                title = description;
            }
            else
            {
                title = "";
            }
        }
        // When the link is non-empty, it is joined to the title with a space through
        // AppUtils.concatStringsThree; otherwise only the title is sent.
        intent.putExtra ("android.intent.extra.TEXT", !TextUtils.isEmpty (link) ? AppUtils.concatStringsThree (title, " ", link) : title);
        // bridge.activity must be set here, and the chooser is shown with an empty title.
        bridge.activity.startActivity (Intent.createChooser (intent, ""));
    }

    public ShareTask (final NativeBridge bridge, final String title, final String description, final String link)
    {
        this.bridge = bridge;
        this.title = title;
        this.description = description;
        this.link = link;
    }
}
