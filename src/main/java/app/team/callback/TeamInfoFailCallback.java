/*
 * Failure path for a team-info lookup. It logs the raw value, then takes the second element of the
 * incoming androidx Pair as the code and reports it paired with null info.
 */
package app.team.callback;

import androidx.core.util.Consumer;

import android.util.Pair;

import app.log.LogUtil;

public final class TeamInfoFailCallback implements Consumer {

    public final Consumer callback;

    public TeamInfoFailCallback(final Consumer callback) {
        this.callback = callback;
    }

    @Override
    public void accept(final Object retCode) {
        LogUtil.error("TeamManagerNetService", "getTeamInfoById fail!, retCode:" + retCode);
        callback.accept(new Pair(((androidx.core.util.Pair) retCode).second, null));
    }

}
