/*
 * Answers a Flutter channel call from a Pair whose first element is a status code: on the success
 * code the second element is serialized with fastjson and returned, and on any other code an empty
 * string is returned.
 */
package app.flutter.callback;

import android.util.Pair;

import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.flutter.channel.ChannelManager;

public final class JsonPairCallback implements androidx.core.util.Consumer {
    public final ChannelManager.Result callback;

    public JsonPairCallback(final ChannelManager.Result callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(final Object object) {
        final ChannelManager.Result callback = this.callback;
        Pair<Integer, Object> pair = (Pair<Integer, Object>) object;
        final int code = pair.first;
        if (code == TeamCode.SUCC.getCode()) {
            callback.success(com.alibaba.fastjson.JSON.toJSONString(pair.second));
        } else {
            callback.success("");
        }
    }
}
