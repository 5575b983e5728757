/*
 * Runnable that removes a member from a team. Every outcome goes into a TeamInfoRefreshCallback
 * built from the manager, the team id and the caller's consumer. As a result, the early FAIL for
 * an empty team id and the server's result take the same path. After logging the removed member
 * and the team id, it calls manageTeamMember with an empty extra string.
 */
package app.team.callback;

import androidx.core.util.Consumer;

import android.text.TextUtils;

import app.crash.CommonUtils;
import app.log.LogUtil;
import app.util.AppUtils;
import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamMemberInfoBean;

public final class RemoveFromTeamTask implements Runnable {

    public final String teamId;
    public final Consumer callback;
    public final TeamMemberInfoBean memberBean;
    public final TeamManagerImpl manager;

    public RemoveFromTeamTask(final TeamManagerImpl manager, TeamMemberInfoBean memberBean, String teamId, Consumer callback) {
        this.manager = manager;
        this.memberBean = memberBean;
        this.teamId = teamId;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The wrapper is built before the team id check so that the early failure is reported
        // through the same wrapper as a network result.
        final Consumer resultCallback = new TeamInfoRefreshCallback(manager, teamId, callback);

        LogUtil.info("TeamManagerNetService", "requestRemoveFromTeam[]");
        if (TextUtils.isEmpty(teamId)) {
            LogUtil.error("TeamManagerNetService", "teamId empty!");
            resultCallback.accept(TeamCode.FAIL.getCode());
            return;
        }
        // memberBean is dereferenced for this log line, so it must be non-null whenever teamId is
        // non-empty.
        LogUtil.info("TeamManagerNetService", AppUtils.newBuilderOf("removedTeamMember: ").append(memberBean.toString()).toString());
        LogUtil.info("TeamManagerNetService", "teamId: " + teamId);
        CommonUtils.manageTeamMember(3, null, teamId, CommonUtils.toTeamMemberInfo(memberBean), "", new ManageMemberNullableCallback(resultCallback), new IntegerForwardCallbackB(resultCallback));
    }
}
