/*
 * Reduces a ManageTeamMemberResp to its retcode for the wrapped consumer. It substitutes the FAIL
 * code when the response is null, and it reports nothing when the consumer is null.
 */
package app.team.callback;

import androidx.core.util.Consumer;

import app.util.AppUtils;
import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.team.protocol.ManageTeamMemberResp;

public final class ManageMemberResultCallbackD implements Consumer {

    public final Consumer callback;

    public ManageMemberResultCallbackD(final Consumer callback) {
        this.callback = callback;
    }

    @Override
    public void accept(final Object object) {
        final ManageTeamMemberResp response = (ManageTeamMemberResp) object;
        if (response != null) {
            if (callback != null) {
                callback.accept(response.retcode);
            }
        } else if (callback != null) {
            AppUtils.acceptTeamCode(TeamCode.FAIL, callback);
        }
    }
}
