/*
 * Logs a failed feed fetch under the FeedManager tag. The error pair's string form follows "get
 * feed error" with no space between them.
 */
package app.feed.channel;

import app.log.LogUtil;
import androidx.core.util.Consumer;
import androidx.core.util.Pair;

public final class FeedErrorLogger implements Consumer {
    public static final FeedErrorLogger INSTANCE = new FeedErrorLogger();


    @Override
    public final void accept(Object error) {

        Pair info = (Pair) error;

        final StringBuilder message = new StringBuilder();
        message.append("get feed error");
        message.append(info.toString());

        LogUtil.error("FeedManager", message.toString());


    }
}
