/*
 * Answers a channel call with failure when an IOException arrives. The error code is
 * TeamCode.FAIL's code as text, the message is empty, and the exception is passed as details.
 */
package app.feed.channel;

import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.flutter.channel.ChannelManager;

import java.io.IOException;

import androidx.core.util.Consumer;

public final class ChannelErrorHandler implements Consumer {
    public final ChannelManager.Result $result;

    public ChannelErrorHandler(ChannelManager.Result result) {
        this.$result = result;
    }

    @Override
    public final void accept(Object error) {

        ChannelManager.Result result = this.$result;
        StringBuilder builder = new StringBuilder();

        builder.append(TeamCode.FAIL.getCode());
        builder.append("");
        String code = builder.toString();

        // Any other object arriving here throws ClassCastException before the result is answered.
        IOException exception = (IOException) error;
        result.error(code, "", exception);

    }
}
