/*
 * Stateless runnable that writes a log entry at error level and asks the TeamMemberEvent channel
 * to refresh. The single shared INSTANCE can be posted any number of times.
 */
package app.team.callback;

import app.log.LogUtil;
import com.tencent.teamgallery.flutter.channel.ChannelManager;
import com.tencent.teamgallery.flutter.channel.native2flutter.TeamMemberEvent;

public final class RefreshUserInfoTask implements Runnable {
    public static final RefreshUserInfoTask INSTANCE = new RefreshUserInfoTask();

    @Override
    public void run() {
        LogUtil.error("TeamManagerImpl", "setUserInfo channel");
        ChannelManager.getChannel(TeamMemberEvent.class).refresh();
    }
}
