package app.team.callback;

import androidx.lifecycle.LiveData;

import java.util.Objects;

/**
 * Runnable that passes a new BooleanResultCallback for manager to liveData.observeForever; manager must be
 * non-null when run.
 */
public final class ObserveTeamManagerTask implements Runnable {
    public final TeamManagerImpl manager;
    public final LiveData liveData;

    public ObserveTeamManagerTask(TeamManagerImpl manager, LiveData liveData) {
        this.manager = manager;
        this.liveData = liveData;
    }

    @Override
    public final void run() {
        TeamManagerImpl manager = this.manager;
        LiveData liveData = this.liveData;
        Objects.requireNonNull(manager);
        liveData.observeForever(new BooleanResultCallback(manager));
    }
}
