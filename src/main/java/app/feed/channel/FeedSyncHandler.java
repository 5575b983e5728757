/*
 * Stores a fetched feed list and passes it to FeedManager. On a success retcode it clears the feed
 * table, copies each ArticleInfo into a FeedInfoEntity and inserts each one in its own
 * transaction. It then re-reads the whole table and posts that list to the main thread for
 * replaceFeedListAndNotify. Any other retcode is logged and leaves the stored feed untouched.
 */
package app.feed.channel;

import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.feed.FeedManager;
import com.tencent.teamgallery.feed.data.FeedDB;
import com.tencent.teamgallery.feed.data.FeedInfoEntity;
import com.tencent.teamgallery.feed.jce.ArticleInfo;
import com.tencent.teamgallery.feed.jce.GetH5ListResp;

import app.crash.CommonUtils;
import feed.dao.FeedInfoDaoImpl;
import app.log.LogUtil;
import androidx.core.util.Consumer;

import java.util.Iterator;
import java.util.List;

public final class FeedSyncHandler implements Consumer {
    public final FeedManager feedManager;

    public FeedSyncHandler(FeedManager manager) {
        this.feedManager = manager;
    }


    @Override
    public final void accept(Object result) {
        GetH5ListResp resp = (GetH5ListResp) result;

        // This check comes before deleteAll, so a failed response never clears the stored feed.
        if (resp.retcode != TeamCode.SUCC.getCode()) {
            LogUtil.error("FeedManager", "get feed error: " + resp.retcode);
            return;
        }
        ((FeedInfoDaoImpl) FeedDB.Holder.instance.feedDao()).deleteAll();

        Iterator iterator = resp.H5List.iterator();

        while (iterator.hasNext()) {
            ArticleInfo info = (ArticleInfo) iterator.next();
            FeedInfoEntity entity = new FeedInfoEntity();
            entity.id = info.articleId;
            entity.title = info.title;
            entity.subTitle = info.linkSubTitle;
            entity.content = info.H5content;
            entity.createTime = info.createDateTs;
            entity.modifyTime = info.modifyDateTs;
            entity.down = info.isDownloadImg;
            entity.subVersion = info.subVersion;
            FeedInfoDaoImpl dao = (FeedInfoDaoImpl) FeedDB.Holder.instance.feedDao();
            // Each article is written alone; the transaction ends in the finally even when the insert
            // throws.
            dao.__db.assertNotSuspendingTransaction();
            dao.__db.beginTransaction();
            try {
                dao.__insertionAdapterOfFeedInfoEntity.insert(entity);
                dao.__db.setTransactionSuccessful();
            } finally {
                dao.__db.endTransaction();
            }
        }

        // The list is read back from the table, not taken from the response, so FeedManager
        // receives exactly what was stored.
        final List list = ((FeedInfoDaoImpl) FeedDB.Holder.instance.feedDao()).getAll();
        CommonUtils.getMainHandler().post((Runnable) (new Runnable() {

            public final void run() {
                FeedSyncHandler.this.feedManager.replaceFeedListAndNotify(list);
            }
        }));
        LogUtil.info("FeedManager", "get feed success2: " + resp.H5List.size());

    }
}
