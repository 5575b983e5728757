package app.feed.channel;

import com.tencent.teamgallery.flutter.channel.ChannelManager;

import async.core.func.Callback;
import async.core.func.ErrorInfo;

public final class ChannelErrorCodeHandler implements Callback {
    public final ChannelManager.Result $result;

    public ChannelErrorCodeHandler(ChannelManager.Result result) {
        this.$result = result;
    }


    @Override
    public final void accept(Object error) {

        final StringBuilder builder = new StringBuilder();
        ErrorInfo info = (ErrorInfo) error;

        // The ErrorInfo code is sent as text, e.g. -1 becomes "-1", with no message or details.
        builder.append(info.code);
        builder.append("");
        String code = builder.toString();
        this.$result.error(code, (String) null, (Object) null);
    }
}
