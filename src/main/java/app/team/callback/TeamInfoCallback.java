/*
 * Applies a fetched team-info result to the manager's shared caches and then forwards the result.
 * On a SUCC pair with non-null info, it adds the team to teamInfos, posts event 100 and sends
 * handler message 200. It then seeds teamMembers for that team with a one-entry list holding
 * memberBean, posts event 101 with the team id and sends message 205. Each cache is changed under
 * its own lock.
 */
package app.team.callback;

import androidx.core.util.Consumer;

import android.os.Message;
import android.util.Pair;

import app.common.ConfigHolder;
import org.greenrobot.eventbus.EventBus;
import service.team.TeamManagerEvent;
import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamInfoBean;
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamMemberInfoBean;

import java.util.ArrayList;
import java.util.List;

public final class TeamInfoCallback implements Consumer {

    public final TeamMemberInfoBean memberBean;
    public final Pair callbackPair;
    public final TeamManagerImpl manager;

    public TeamInfoCallback(final TeamManagerImpl manager, final TeamMemberInfoBean memberBean, final Pair callbackPair) {
        this.manager = manager;
        this.memberBean = memberBean;
        this.callbackPair = callbackPair;
    }

    @Override
    public void accept(final Object obj) {
        final Pair<Integer, TeamInfoBean> pair = (Pair<Integer, TeamInfoBean>) obj;
        // A null pair, a non-SUCC code or null info skips every cache update, but the pair is
        // still handed at the end to the consumer stored in callbackPair.second.
        if ((pair != null) && (pair.first == TeamCode.SUCC.getCode())) {
            final TeamInfoBean teamInfo = pair.second;
            if (teamInfo != null) {
                synchronized (manager.teamInfos) {
                    manager.teamInfos.add(teamInfo);
                }
                final EventBus eventBus = ConfigHolder.config;
                eventBus.post(new TeamManagerEvent(100));
                final Message message = Message.obtain();
                message.what = 200;
                message.obj = teamInfo;
                manager.handler.sendMessage(message);

                synchronized (manager.teamMembers) {
                    List<TeamMemberInfoBean> members = new ArrayList();
                    // The bean is stored by reference, so setting its teamId here also changes the
                    // object the caller passed in and the one sent with message 205.
                    memberBean.teamId = teamInfo.teamId;
                    members.add(memberBean);
                    // put replaces any member list already cached under this team id with the
                    // single-member list.
                    manager.teamMembers.put(teamInfo.teamId, members);
                }
                eventBus.post(new TeamManagerEvent(101, teamInfo.teamId));
                final Message messageUpdate = Message.obtain();
                messageUpdate.what = 205;
                messageUpdate.obj = memberBean;
                manager.handler.sendMessage(messageUpdate);
            }
        }
        ((Consumer) callbackPair.second).accept(pair);
    }
}
