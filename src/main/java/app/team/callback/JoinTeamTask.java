/*
 * Runnable that asks for the currently logged-in member to join a team. It fails fast with FAIL
 * when the team id is empty or no current member can be obtained. Otherwise it calls
 * manageTeamMember with the converted member. ManageMemberResultCallbackC turns the response into
 * a code, and IntegerForwardCallbackD passes any other integer straight to the caller.
 */
package app.team.callback;

import androidx.core.util.Consumer;

import android.text.TextUtils;

import app.crash.CommonUtils;
import app.log.LogUtil;
import app.util.AppUtils;
import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamMemberInfoBean;
import com.tencent.teamgallery.team.protocol.TeamMemberInfo;

public final class JoinTeamTask implements Runnable {

    public final String teamId;
    public final Consumer callback;

    public JoinTeamTask(String teamId, Consumer callback) {
        this.teamId = teamId;
        this.callback = callback;
    }

    @Override
    public void run() {
        LogUtil.info("TeamManagerNetService", "requestJoinTeam");
        if (TextUtils.isEmpty(teamId)) {
            LogUtil.error("TeamManagerNetService", "teamId empty!");
            AppUtils.acceptTeamCode(TeamCode.FAIL, callback);
            return;
        }

        TeamMemberInfoBean loginTeamMember = CommonUtils.getCurrentTeamMember();
        // Conversion runs only when a current member bean exists, so a null bean ends in the
        // login-state failure below instead of a conversion call.
        TeamMemberInfo loginMember = loginTeamMember == null ? null : CommonUtils.toTeamMemberInfo(loginTeamMember);

        if (loginMember == null) {
            LogUtil.error("TeamManagerNetService", "login state invalid!");
            AppUtils.acceptTeamCode(TeamCode.FAIL, callback);
            return;
        }

        CommonUtils.manageTeamMember(0, null, teamId, loginMember, "", new ManageMemberResultCallbackC(callback), new IntegerForwardCallbackD(callback));
    }
}
