/*
 * Reduces a ManageTeamMemberResp to its retcode for callback. A null response is reported as the
 * FAIL team code instead, and a null callback discards both outcomes.
 */
package app.team.callback;

import app.util.AppUtils;
import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.team.protocol.ManageTeamMemberResp;
import androidx.core.util.Consumer;

public final class ManageMemberNullableCallback implements Consumer {
    public final Consumer callback;

    public ManageMemberNullableCallback(Consumer callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        Consumer fwd = this.callback;
        ManageTeamMemberResp response = (ManageTeamMemberResp) obj;
        if (response != null) {
            if (fwd != null) {
                // The retcode is forwarded whether it signals success or failure. Judging it is
                // left to the receiver.
                fwd.accept(response.retcode);
            }
        } else if (fwd != null) {
            AppUtils.acceptTeamCode(TeamCode.FAIL, fwd);
        }
    }
}
