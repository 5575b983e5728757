/*
 * Handles a member-list result for one team id. The caller gets the raw pair first, before any
 * cache change. When the code is 0, the list is stored in teamMembers, the cache is saved and
 * event 101 is posted, all under the teamMembers lock. A non-empty list is also sent to the
 * handler as message 202, paired with the team id.
 */
package app.team.callback;

import androidx.core.util.Consumer;

import android.os.Message;
import android.util.Pair;

import app.common.ConfigHolder;
import app.log.LogUtil;
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamMemberInfoBean;
import service.team.TeamManagerEvent;

import java.util.List;

public final class TeamListCallback implements Consumer {

    public final String teamId;
    public final Consumer callback;
    public final TeamManagerImpl manager;

    public TeamListCallback(final TeamManagerImpl manager, final Consumer callback, final String teamId) {
        this.manager = manager;
        this.callback = callback;
        this.teamId = teamId;
    }

    @Override
    public void accept(final Object obj) {
        final Pair<Integer, List<TeamMemberInfoBean>> pair = (Pair<Integer, List<TeamMemberInfoBean>>) obj;
        LogUtil.info("TeamManagerImpl", "requestGetTeamList start!");
        if (callback != null) {
            callback.accept(pair);
        }
        LogUtil.info("TeamManagerImpl", "requestGetTeamList end!");
        if ((pair != null) && (pair.first == 0)) {
            LogUtil.info("TeamManagerImpl", "requestGetTeamList success!");
            synchronized (manager.teamMembers) {
                // A null or empty list still replaces the cached entry and is saved. Only the
                // handler message below is skipped for it.
                manager.teamMembers.put(teamId, pair.second);
                manager.saveCache();
                ConfigHolder.config.post(new TeamManagerEvent(101, teamId));
            }
            if (pair.second == null || pair.second.isEmpty()) {
                LogUtil.info("TeamManagerImpl", "requestGetTeamList empty!");
                return;
            }
            final Message message = Message.obtain();
            message.what = 202;
            // The team id travels with the list so that whoever handles message 202 knows which
            // team the members belong to.
            message.obj = new Pair(teamId, pair.second);
            manager.handler.sendMessage(message);
        }
    }
}
