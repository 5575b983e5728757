/*
 * Once registered on a lifecycle, empties the held Handler's queue on ON_DESTROY. The null token
 * passed to removeCallbacksAndMessages matches every callback and message.
 */
package app.common;

import android.os.Handler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class HandlerReleaseObserver implements LifecycleEventObserver {
    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            this.handler.removeCallbacksAndMessages(null);
        }
    }

    public final Handler handler;

    public HandlerReleaseObserver(Handler handler) {
        this.handler = handler;
    }
}
