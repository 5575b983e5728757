/*
 * A Kotlin one-argument callback. When the captured flag is true it answers the channel with "0,"
 * plus the boolean it receives. Otherwise it sends no answer and instead reports event 0 to
 * DeviceBridge with the captured scene id, business key and extra.
 */
package app.feed.channel;

import com.tencent.teamgallery.flutter.channel.ChannelManager;

import service.ServiceLocator;
import service.api.DeviceBridge;
import kotlin.jvm.functions.Function1;

public final class ChannelSuccessHandler implements Function1 {
    public final Boolean $flag;
    public final ChannelManager.Result $result;
    public final String $sceneId;
    public final String $bizKey;
    public final String $extra;

    public ChannelSuccessHandler(Boolean $flag, ChannelManager.Result result, String sceneId, String bizKey, String extra) {
        this.$flag = $flag;
        this.$result = result;
        this.$sceneId = sceneId;
        this.$bizKey = bizKey;
        this.$extra = extra;
    }

    @Override
    public final Object invoke(Object flag) {
        Boolean value = (Boolean) flag;
        if ($flag) {
            // For example, a received false gives "0,false", and a null value gives "0,null".
            $result.success("0," + value);
        } else {
            ServiceLocator.get(DeviceBridge.class).reportEvent(0, $sceneId, $bizKey, $extra, null);
        }

        return null;
    }
}
