/*
 * Runnable that asks the team service to hand a team's super manager role to the given member.
 * Every outcome, from the empty-id check or from the server, flows into one
 * CodeCheckedUpdateCallback built from the manager, the team id and the caller's consumer. An
 * empty team id reports the FAIL code at once, and no request is sent.
 */
package app.team.callback;

import androidx.core.util.Consumer;

import android.text.TextUtils;

import app.crash.CommonUtils;
import app.log.LogUtil;
import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamMemberInfoBean;

public final class HandOverSuperManagerTask implements Runnable {

    public final String teamId;
    public final Consumer callback;
    public final TeamMemberInfoBean memberBean;
    public final TeamManagerImpl manager;

    public HandOverSuperManagerTask(final TeamManagerImpl manager, String teamId, TeamMemberInfoBean memberBean, Consumer callback) {
        this.manager = manager;
        this.teamId = teamId;
        this.memberBean = memberBean;
        this.callback = callback;
    }

    @Override
    public void run() {
        final Consumer handOverSuccessCallback = new CodeCheckedUpdateCallback(manager, teamId, callback);
        LogUtil.info("TeamManagerNetService", "requestHandOverSuperManager");
        if (TextUtils.isEmpty(teamId)) {
            LogUtil.error("TeamManagerNetService", "teamId empty!");
            handOverSuccessCallback.accept(TeamCode.FAIL.getCode());
            return;
        }
        // Both consumers feed the same wrapper. ManageMemberResultCallbackB turns the response
        // into its retcode, or into FAIL when it is null, and IntegerForwardCallbackC passes any
        // integer straight through.
        CommonUtils.manageTeamMember(8, null, teamId,
                CommonUtils.toTeamMemberInfo(memberBean), "", new ManageMemberResultCallbackB(handOverSuccessCallback), new IntegerForwardCallbackC(handOverSuccessCallback));
    }
}
