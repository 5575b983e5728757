/*
 * Three-argument callback that answers Flutter with the list serialised by fastjson when the
 * Boolean flag is true or the list is non-empty, and with an empty string otherwise. For example,
 * flag false with an empty or null list sends "", while flag false with two items sends their JSON
 * array.
 */
package app.flutter.callback;

import com.alibaba.fastjson.JSON;
import com.tencent.teamgallery.flutter.channel.ChannelManager;

import java.util.List;

import kotlin.jvm.functions.Function3;

public final class JsonListCallback implements Function3 {
    public final ChannelManager.Result result;

    public JsonListCallback(ChannelManager.Result result) {
        this.result = result;
    }

    @Override
    public Object invoke(Object o, Object o1, Object o2) {
        final ChannelManager.Result result = this.result;
        final Boolean bool = (Boolean) o;
        final String str = (String) o1;
        final List list = (List) o2;
        if (bool || (list != null && !list.isEmpty())) {
            result.success(JSON.toJSONString(list));
        } else {
            result.success("");
        }
        return null;
    }
}
