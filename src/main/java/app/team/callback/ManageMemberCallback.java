/*
 * Turns a ManageTeamMemberResp into an integer code for the wrapped consumer. A response yields
 * its retcode, and a null response yields the FAIL code through AppUtils. With no wrapped
 * consumer, nothing is reported at all.
 */
package app.team.callback;

import androidx.core.util.Consumer;

import app.util.AppUtils;
import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.team.protocol.ManageTeamMemberResp;

public class ManageMemberCallback implements Consumer {

    public final Consumer callback;

    public ManageMemberCallback(final Consumer callback) {
        this.callback = callback;
    }

    @Override
    public void accept(final Object result) {
        final ManageTeamMemberResp response = (ManageTeamMemberResp) result;
        if (response != null) {
            if (callback != null) {
                callback.accept(response.retcode);
            }
        } else {
            if (callback != null) {
                AppUtils.acceptTeamCode(TeamCode.FAIL, callback);
            }

        }
    }
}
