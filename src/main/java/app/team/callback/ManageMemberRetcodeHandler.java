package app.team.callback;

import app.util.AppUtils;
import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.team.protocol.ManageTeamMemberResp;
import androidx.core.util.Consumer;

/**
 * Maps a ManageTeamMemberResp to an Integer-style result for callback. A present response yields
 * its retcode, and a null response yields the FAIL team code. A null callback turns the whole call
 * into a no-op.
 */
public final class ManageMemberRetcodeHandler implements Consumer {
    public final Consumer callback;

    public ManageMemberRetcodeHandler(Consumer callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Object o) {
        ManageTeamMemberResp response = (ManageTeamMemberResp) o;
        if (response != null) {
            Consumer fwd = this.callback;
            if (fwd != null) {
                fwd.accept(response.retcode);
            }
        } else {
            Consumer fwd = this.callback;
            if (fwd != null) {
                // A missing response is treated as a failure.
                AppUtils.acceptTeamCode(TeamCode.FAIL, fwd);
            }
        }
    }
}
