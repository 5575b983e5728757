/*
 * Turns a channel reply carrying a map from long keys to booleans into a single true or false
 * passed to the wrapped callback. Errors and unimplemented calls report false. A successful reply
 * reports true only when the map's first value is Boolean.TRUE.
 */
package album.detail;

import com.tencent.teamgallery.flutter.channel.ChannelManager;

import java.util.Collection;
import java.util.HashMap;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class BooleanResultCallback implements ChannelManager.Result<HashMap<Long, Boolean>> {

    public final Function1 callback;

    public BooleanResultCallback(final Function1 callback) {
        this.callback = callback;
    }

    @Override
    public void error(final String errorCode, final String message, final Object data) {
        callback.invoke(false);
    }

    @Override
    public void notImplemented() {
        callback.invoke(false);
    }

    @Override
    public void success(final HashMap<Long, Boolean> data) {
        if (data != null) {
            Collection<Boolean> values = data.values();
            // Only the first value in the map's iteration order is checked. An empty map, a null
            // first value or false all fall through to false.
            if (values != null && Boolean.TRUE.equals(CollectionsKt.firstOrNull(values))) {
                callback.invoke(true);
                return;
            }
        }
        callback.invoke(false);
    }
}
