package app.feed.channel;

import app.log.LogUtil;
import async.core.func.Callback;
import async.core.func.ErrorInfo;

public final class FeedErrorLogger implements Callback {
    /**
     * Holds no state, so one shared instance serves every caller. It only logs.
     */
    public static final FeedErrorLogger INSTANCE = new FeedErrorLogger();


    @Override
    public final void accept(Object error) {

        ErrorInfo info = (ErrorInfo) error;

        final StringBuilder message = new StringBuilder();
        message.append("get feed error");
        message.append(info.toString());

        LogUtil.error("FeedManager", message.toString());


    }
}
