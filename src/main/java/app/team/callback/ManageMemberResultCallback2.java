/*
 * Maps a member-management response to a result code. The response's retcode is passed through as
 * is, and a null response becomes FAIL. Both branches are skipped when the wrapped consumer is
 * null, so that case needs no handling.
 */
package app.team.callback;

import androidx.core.util.Consumer;

import app.util.AppUtils;
import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.team.protocol.ManageTeamMemberResp;

public class ManageMemberResultCallback2 implements Consumer {

    public final Consumer callback;

    public ManageMemberResultCallback2(final Consumer callback) {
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
