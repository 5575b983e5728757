/*
 * A Kotlin one-argument callback. When the captured flag is true it answers the channel with "1,"
 * plus the boolean it receives, as in "1,true". Otherwise it sends no answer and instead reports
 * event 1 to DeviceBridge with the captured scene id, business key and extra.
 */
package app.feed.channel;

import com.tencent.teamgallery.flutter.channel.ChannelManager;

import service.ServiceLocator;
import service.api.DeviceBridge;
import kotlin.jvm.functions.Function1;

public final class ChannelSuccessAltHandler implements Function1 {
    public final Boolean $flag;
    public final ChannelManager.Result $result;
    public final String $sceneId;
    public final String $bizKey;
    public final String $extra;

    public ChannelSuccessAltHandler(Boolean $flag, ChannelManager.Result result, String sceneId, String bizKey, String extra) {
        this.$flag = $flag;
        this.$result = result;
        this.$sceneId = sceneId;
        this.$bizKey = bizKey;
        this.$extra = extra;
    }

    @Override
    public final Object invoke(Object flag) {

        Boolean value = (Boolean) flag;
        // A null captured flag throws NullPointerException when it is unboxed.
        if ($flag) {
            $result.success("1," + value);
        } else {
            ServiceLocator.get(DeviceBridge.class).reportEvent(1, $sceneId, $bizKey, $extra, null);
        }

        return null;
    }
}
