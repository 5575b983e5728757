package app.team.callback;

import android.util.Pair;

import app.log.LogUtil;

/**
 * A failure keeps the same reply shape as success, but the second element is null instead of team
 * info.
 */
public final class TeamInfoFailCallback implements u.j.h.a {

    public final u.j.h.a callback;

    public TeamInfoFailCallback(final u.j.h.a callback) {
        this.callback = callback;
    }

    @Override
    public void accept(final Object retCode) {
        LogUtil.error("TeamManagerNetService", "getTeamInfoById fail!, retCode:" + retCode);
        callback.accept(new Pair(((u.j.h.c) retCode).b, null));
    }

}
