/*
 * Converts a member-management response into a result code for the wrapped consumer, as used by
 * the join-team task. A null response gives FAIL, and any retcode passes through except the one
 * remapped below. Nothing is reported when there is no wrapped consumer.
 */
package app.team.callback;

import androidx.core.util.Consumer;

import app.util.AppUtils;
import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.team.protocol.ManageTeamMemberResp;

public final class ManageMemberResultCallbackC implements Consumer {

    public final Consumer callback;

    public ManageMemberResultCallbackC(final Consumer callback) {
        this.callback = callback;
    }

    @Override
    public void accept(final Object result) {
        final ManageTeamMemberResp response = (ManageTeamMemberResp) result;
        if (response != null) {
            if (callback != null) {
                // A join request that waits for approval is reported as success.
                if (response.retcode == TeamCode.TEAM_WAIT_FOR_APPROVE.getCode()) {
                    AppUtils.acceptTeamCode(TeamCode.SUCC, callback);
                } else {
                    callback.accept(response.retcode);
                }
            }
        } else {
            // A missing response is treated as failure, so the caller only ever receives an
            // integer code from this class.
            if (callback != null) {
                AppUtils.acceptTeamCode(TeamCode.FAIL, callback);
            }
        }
    }
}
