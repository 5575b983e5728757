package app.team.callback;

import app.util.AppUtils;
import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.team.protocol.ManageTeamMemberResp;
import common.util.callback.Callback;

/**
 * Same mapping as the other member-management callbacks: retcode for a response, TeamCode.FAIL for
 * null, nothing when the wrapped callback is null.
 */
public final class ManageMemberNullableCallback implements Callback {
    public final Callback callback;

    public ManageMemberNullableCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        Callback fwd = this.callback;
        ManageTeamMemberResp response = (ManageTeamMemberResp) obj;
        if (response != null) {
            if (fwd != null) {
                fwd.accept(response.retcode);
            }
        } else if (fwd != null) {
            AppUtils.acceptTeamCode(TeamCode.FAIL, fwd);
        }
    }
}
