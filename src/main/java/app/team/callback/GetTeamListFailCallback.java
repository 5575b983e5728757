package app.team.callback;

import android.util.Pair;

import app.log.LogUtil;
import androidx.core.util.Consumer;

import java.util.ArrayList;

/**
 * Failure path for the team-list request: logs the failure pair, then reports its code with an empty
 * list, never null.
 */
public final class GetTeamListFailCallback implements Consumer {

    public final Consumer callback;

    public GetTeamListFailCallback(Consumer callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        Consumer callback = this.callback;
        androidx.core.util.Pair retCode = (androidx.core.util.Pair) obj;
        LogUtil.error("TeamManagerNetService", "getTeamList fail!, retCode:" + retCode);
        callback.accept(new Pair(retCode.second, new ArrayList()));
    }
}
