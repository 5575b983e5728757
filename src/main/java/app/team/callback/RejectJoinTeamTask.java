/*
 * Runnable that rejects a member's request to join a team, reporting through an IntegerForwarder.
 * An empty team id reports FAIL immediately, and no request is sent. Otherwise it logs the
 * applicant, the team id and the message id, then calls manageTeamMember.
 */
package app.team.callback;

import androidx.core.util.Consumer;

import android.text.TextUtils;

import app.crash.CommonUtils;
import app.log.LogUtil;
import app.util.AppUtils;
import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamMemberInfoBean;

public final class RejectJoinTeamTask implements Runnable {

    public final String teamId;
    public final String msgId;
    public final Consumer callback;
    public final TeamMemberInfoBean memberBean;

    public RejectJoinTeamTask(TeamMemberInfoBean memberBean, String teamId, String msgId, Consumer callback) {
        this.memberBean = memberBean;
        this.teamId = teamId;
        this.msgId = msgId;
        this.callback = callback;
    }

    @Override
    public void run() {
        final Consumer resultCallback = new IntegerForwarder(callback);
        LogUtil.info("TeamManagerNetService", "requestRejectJoinTeam");
        if (TextUtils.isEmpty(teamId)) {
            LogUtil.error("TeamManagerNetService", "teamId empty!");
            resultCallback.accept(TeamCode.FAIL.getCode());

            return;
        }
        // memberBean is dereferenced here for logging, so it must be non-null once the team id
        // check has passed.
        LogUtil.info("TeamManagerNetService", AppUtils.newBuilderOf("applicantTeamMember: ").append(memberBean.toString()).toString());
        LogUtil.info("TeamManagerNetService", "teamId: " + teamId);
        LogUtil.info("TeamManagerNetService", "msgId: " + msgId);
        // Where the join and remove tasks pass an empty string, this call passes msgId. The
        // response handler and the integer passer both report into resultCallback.
        CommonUtils.manageTeamMember(6, null, teamId, CommonUtils.toTeamMemberInfo(memberBean), msgId,
                new ManageMemberRetcodeHandler(resultCallback), new IntegerResultPasser(resultCallback));
    }
}
