package album.detail;

import com.tencent.teamgallery.flutter.channel.ChannelManager;

import java.util.Collection;
import java.util.HashMap;

import z.g.c;
import z.k.a.l;

/**
 * Turns a channel reply into a single boolean for the callback.
 */
public final class BooleanResultCallback implements ChannelManager.Result {

    public final l callback;

    public BooleanResultCallback(final l callback) {
        this.callback = callback;
    }

    /**
     * Errors and a missing handler both report false, never an exception.
     */
    @Override
    public void error(final String processed, final String message, final Object data) {
        callback.invoke(false);
    }

    @Override
    public void notImplemented() {
        callback.invoke(false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void success(final Object data) {
        // True is reported only for a non-null map whose values pass the Boolean check; every
        // other reply falls through to false.
        HashMap<String, Object> map = (HashMap<String, Object>) data;
        if (map != null) {
            Collection<Object> values = map.values();
            if (values != null && (Boolean) c.h(values)) {
                callback.invoke(true);
                return;
            }
        }
        callback.invoke(false);
    }
}
