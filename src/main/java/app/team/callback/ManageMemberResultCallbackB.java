/*
 * Converts the member-management response used by the super manager hand-over into a single
 * integer. That integer is the retcode when a response arrived, or the FAIL code when it is null,
 * and it is delivered only if a consumer is present.
 */
package app.team.callback;

import androidx.core.util.Consumer;

import app.util.AppUtils;
import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.team.protocol.ManageTeamMemberResp;

public class ManageMemberResultCallbackB implements Consumer {

    public final Consumer callback;

    public ManageMemberResultCallbackB(final Consumer callback) {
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
