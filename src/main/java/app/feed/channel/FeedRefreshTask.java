/*
 * Reads every stored feed entry on the calling thread and posts the list to the main thread, where
 * FeedManager replaces its list. It then registers the manager with the shared config. Last, it
 * asks TeamManager to refresh teams, passing each result to the manager's refreshIfNeeded.
 */
package app.feed.channel;

import com.tencent.teamgallery.feed.FeedManager;
import com.tencent.teamgallery.feed.data.FeedDB;

import app.crash.CommonUtils;
import app.common.ConfigHolder;
import feed.dao.FeedInfoDaoImpl;
import service.ServiceLocator;
import service.team.TeamManager;

import java.util.List;

public final class FeedRefreshTask implements Runnable {
    public final FeedManager feedManager;

    public FeedRefreshTask(FeedManager manager) {
        this.feedManager = manager;
    }


    @Override
    public final void run() {
        final FeedManager manager = this.feedManager;

        final List list = ((FeedInfoDaoImpl) FeedDB.Holder.instance.feedDao()).getAll();
        CommonUtils.getMainHandler().post((Runnable) (new Runnable() {

            public final void run() {
                manager.replaceFeedList(list);
            }
        }));
        ConfigHolder.config.register(manager);
        ServiceLocator.get(TeamManager.class).refreshTeams(it -> manager.refreshIfNeeded(it));
    }
}
