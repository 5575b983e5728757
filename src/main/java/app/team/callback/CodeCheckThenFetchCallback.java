/*
 * Turns an Integer result code into a follow-up step. On success it asks the manager to fetch the
 * team list and hands that result to callback through a PairFirstForwardCallback; any other code
 * goes straight to callback.
 */
package app.team.callback;

import com.tencent.teamgallery.common.TeamCode;

import java.util.Objects;

import androidx.core.util.Consumer;

public final class CodeCheckThenFetchCallback implements Consumer {

    public final TeamManagerImpl manager;
    public final Consumer callback;

    public CodeCheckThenFetchCallback(TeamManagerImpl manager, Consumer callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        TeamManagerImpl manager = this.manager;
        Consumer callback = this.callback;
        Integer code = (Integer) obj;
        // A null manager throws here even when the code would not need it.
        Objects.requireNonNull(manager);
        if (code.intValue() == TeamCode.SUCC.getCode()) {
            manager.fetchTeamList(new PairFirstForwardCallback(callback));
        } else {
            callback.accept(code);
        }
    }
}
