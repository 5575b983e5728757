/*
 * Handles a set-permission response. The caller always gets the retcode first. On SUCC, the
 * manager refreshes the team info without a result consumer. When the new permission is 0 and
 * notify was requested, item 1600045 is also added to GallaViaUploadController.
 */
package app.team.callback;

import androidx.core.util.Consumer;

import app.gallavia.GallaViaUploadController;
import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.team.protocol.SetPermissionResp;

public final class SetPermissionCallback2 implements Consumer {

    public final boolean notify;
    public final String teamId;
    public final Consumer callback;
    public final int permission;
    public final TeamManagerImpl manager;

    public SetPermissionCallback2(final TeamManagerImpl manager, final Consumer callback, final String teamId, final int permission, final boolean notify) {
        this.manager = manager;
        this.callback = callback;
        this.teamId = teamId;
        this.permission = permission;
        this.notify = notify;
    }

    @Override
    public void accept(final Object obj) {
        final SetPermissionResp response = (SetPermissionResp) obj;
        callback.accept(response.retcode);
        if (response.retcode == TeamCode.SUCC.getCode()) {
            manager.refreshTeamInfo(teamId, null);
            // Both conditions must hold. Permission 0 with notify false, or any other permission
            // value, adds nothing.
            if (permission == 0 && notify) {
                GallaViaUploadController.addItem(1600045);
            }
        }
    }
}
