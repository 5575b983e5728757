package app.team.callback;

import android.util.Pair;

import app.log.LogUtil;

import java.util.ArrayList;

/**
 * On failure the caller still gets a pair, with an empty list, so it never sees null records.
 */
public final class VipBuyRecordsFailCallback implements u.j.h.a {
    public final u.j.h.a callback;
    public VipBuyRecordsFailCallback(final u.j.h.a callback) {
        this.callback = callback;
    }
    @Override
    public void accept(final Object retCode) {
        final u.j.h.a callback = this.callback;
        LogUtil.error("TeamManagerNetService", "requestTeamVipBuyRecords fail!, retCode:" + retCode);
        callback.accept(new Pair(((u.j.h.c) retCode).b, new ArrayList()));
    }
}
