package app.base.core.feed;

import com.tencent.teamgallery.feed.FeedManager;
import com.tencent.teamgallery.feed.data.FeedDB;

import app.crash.CommonUtils;
import feed.dao.FeedInfoDaoImpl;

/**
 * Empties the stored feed list on this thread, then the manager's list on the main handler, which
 * tells the Flutter side.
 */
public final class FeedClearTask implements Runnable {
    public final FeedManager feedManager;

    public FeedClearTask(FeedManager manager) {
        this.feedManager = manager;
    }

    @Override
    public void run() {
        ((FeedInfoDaoImpl) FeedDB.Holder.instance.feedDao()).deleteAll();
        CommonUtils.getMainHandler().post(feedManager::clearFeedList);
    }
}
