/*
 * Reacts to an observed boolean. True sends message 203 to the manager's handler and then
 * refetches the team list, while false reports a refresh failure through the manager.
 */
package app.team.callback;

import androidx.lifecycle.Observer;

public class BooleanResultCallback implements Observer<Object> {
    public final TeamManagerImpl manager;
    public BooleanResultCallback(TeamManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void onChanged(Object obj) {
        if ((boolean) obj) {
            manager.handler.sendEmptyMessage(203);
            manager.fetchTeamList(null);
        } else {
            TeamManagerImpl.notifyRefreshFailed(manager);
        }
    }
}
