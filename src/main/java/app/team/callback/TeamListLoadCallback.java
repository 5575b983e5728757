/*
 * Handles the result of loading the team list. The caller gets the raw pair first, even on
 * failure, and a null pair or a nonzero code stops there. On code 0, the manager's team list is
 * updated with the new list and the flag true, event 100 is posted, and the list is sent to the
 * handler as message 201.
 */
package app.team.callback;

import androidx.core.util.Consumer;

import android.os.Message;
import android.util.Pair;

import app.common.ConfigHolder;
import app.log.LogUtil;
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamInfoBean;
import service.team.TeamManagerEvent;

import java.util.List;

public final class TeamListLoadCallback implements Consumer {

    public final Consumer callback;
    public final TeamManagerImpl manager;

    public TeamListLoadCallback(final TeamManagerImpl manager, final Consumer callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void accept(final Object obj) {
        final Pair<Integer, List<TeamInfoBean>> pair = (Pair<Integer, List<TeamInfoBean>>) obj;
        if (callback != null) {
            callback.accept(pair);
        }
        if (pair == null || pair.first != 0) {
            LogUtil.info("TeamManagerImpl", "requestGetTeamList fail!");
            return;
        }
        LogUtil.info("TeamManagerImpl", "requestGetTeamList success!");
        // The same list object goes both to updateTeamList and into message 201.
        manager.updateTeamList(pair.second, true);
        ConfigHolder.config.post(new TeamManagerEvent(100));
        final Message message = Message.obtain();
        message.what = 201;
        message.obj = pair.second;
        manager.handler.sendMessage(message);
    }
}
