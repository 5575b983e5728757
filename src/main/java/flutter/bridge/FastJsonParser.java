/*
 * Implements ChannelManager.JsonParse by delegating each call directly to fastjson's static
 * JSON.parseObject and JSON.toJSONString, with no configuration of its own.
 */
package flutter.bridge;

import com.alibaba.fastjson.JSON;
import com.tencent.teamgallery.flutter.channel.ChannelManager;

public final class FastJsonParser implements ChannelManager.JsonParse {
    @Override
    public <T> T parseObject(String text, Class<T> cls) {
        return JSON.parseObject(text, cls);
    }

    @Override
    public String toJSONString(Object object) {
        return JSON.toJSONString(object);
    }
}
