package app.feed.channel;

import com.tencent.teamgallery.flutter.channel.ChannelManager;

import androidx.core.util.Consumer;
import androidx.core.util.Pair;

public final class ChannelErrorCodeHandler implements Consumer {
    public final ChannelManager.Result $result;

    public ChannelErrorCodeHandler(ChannelManager.Result result) {
        this.$result = result;
    }


    @Override
    public final void accept(Object error) {

        final StringBuilder builder = new StringBuilder();
        Pair info = (Pair) error;

        // The error pair's first value (the return code) is sent as text, e.g. -1 becomes "-1", with no
        // message or details.
        builder.append(info.first);
        builder.append("");
        String code = builder.toString();
        this.$result.error(code, (String) null, (Object) null);
    }
}
