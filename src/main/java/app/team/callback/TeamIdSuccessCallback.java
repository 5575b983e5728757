/*
 * Takes a result code. On SUCC it refreshes the team's info, and the caller later gets the first
 * element of the pair that refresh reports instead of this code. Any other code goes straight to
 * the caller.
 */
package app.team.callback;

import androidx.core.util.Consumer;

import com.tencent.teamgallery.common.TeamCode;

public final class TeamIdSuccessCallback implements Consumer {

    public final String teamId;
    public final Consumer callback;
    public final TeamManagerImpl manager;

    public TeamIdSuccessCallback(final TeamManagerImpl manager, final String teamId, final Consumer callback) {
        this.manager = manager;
        this.teamId = teamId;
        this.callback = callback;
    }

    @Override
    public void accept(final Object obj) {
        final Integer retCode = (Integer) obj;
        if (retCode == TeamCode.SUCC.getCode()) {
            manager.refreshTeamInfo(teamId, new PairFirstCallbackB(callback));
        } else {
            callback.accept(retCode);
        }
    }
}
