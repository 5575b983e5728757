/*
 * A timer task that asks the media layer to refresh albums on each run, but only when the account
 * is VIP and a current team is set; otherwise the run does nothing. Both services are fetched from
 * ServiceLocator on every run and checked for null, so a missing registration throws from run().
 */
package app.album.task;

import service.ServiceLocator;
import service.account.AccountBridge;
import service.team.TeamManager;
import app.media.MediaImpl;
import app.crash.CommonUtils;
import app.log.LogUtil;

import java.util.TimerTask;

import kotlin.jvm.internal.Intrinsics;

public final class AlbumRefreshTask extends TimerTask {
    @Override // java.util.TimerTask, java.lang.Runnable
    public void run() {
        Object accountBlock = ServiceLocator.getBlock(AccountBridge.class);
        Intrinsics.checkNotNullExpressionValue(accountBlock, "ServiceLocator.getBlock(IAccount::class.java)");
        if (((AccountBridge) accountBlock).isVip()) {
            Object teamBlock = ServiceLocator.getBlock(TeamManager.class);
            Intrinsics.checkNotNullExpressionValue(teamBlock, "ServiceLocator.getBlock(TeamManager::class.java)");
            if (((TeamManager) teamBlock).getCurrentTeam() != null) {
                // This is logged only when a refresh is actually started.
                LogUtil.logInfo("AlbumRefreshTask", "album refresh", false, null, 12);
                MediaImpl.getInstance().refreshAlbums(null, null);
            }
        }
    }
}
