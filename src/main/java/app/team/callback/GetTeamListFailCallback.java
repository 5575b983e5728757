package app.team.callback;

import android.util.Pair;

import app.log.LogUtil;
import common.util.callback.Callback;
import common.util.callback.Pair2;

import java.util.ArrayList;

/**
 * Failure path for the team-list request: logs the Pair2, then reports its code with an empty
 * list, never null.
 */
public final class GetTeamListFailCallback implements Callback {

    public final Callback callback;

    public GetTeamListFailCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        Callback callback = this.callback;
        Pair2 retCode = (Pair2) obj;
        LogUtil.error("TeamManagerNetService", "getTeamList fail!, retCode:" + retCode);
        callback.accept(new Pair(retCode.code, new ArrayList()));
    }
}
