/*
 * Chains a team-member refresh onto an Integer result code. A success code makes the manager fetch
 * the members of teamId. Any other code is passed to callback unchanged, so callback receives
 * either the failure code or the fetch outcome.
 */
package app.team.callback;

import androidx.core.util.Pair;

import com.tencent.teamgallery.common.TeamCode;

import java.util.Objects;

import androidx.core.util.Consumer;

public final class CodeCheckedUpdateCallback implements Consumer {

    public final TeamManagerImpl manager;
    public final String teamId;
    public final Consumer callback;

    public CodeCheckedUpdateCallback(TeamManagerImpl manager, String str, Consumer callback) {
        this.manager = manager;
        this.teamId = str;
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        TeamManagerImpl manager = this.manager;
        String teamId = this.teamId;
        Consumer callback = this.callback;
        Integer code = (Integer) obj;
        Objects.requireNonNull(manager);
        if (code.intValue() == TeamCode.SUCC.getCode()) {
            // PairFirstExtractor keeps only the first element of the fetch result's Pair, so
            // callback never sees the second element.
            manager.fetchTeamMembers(teamId, new PairFirstExtractor(callback));
        } else {
            callback.accept(code);
        }
    }
}
