package app.keepalive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A receiver whose subclasses take each broadcast in onReceiveIntent. */
public abstract class IntentReceiver extends BroadcastReceiver {
    public abstract void onReceiveIntent(Context context, Intent intent);

    @Override
    public void onReceive(Context context, Intent intent) {
        onReceiveIntent(context, intent);
    }
}
