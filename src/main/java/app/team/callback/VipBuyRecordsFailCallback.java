/*
 * Failure path for the VIP purchase records request. It logs the raw value, then reports the
 * second element of the incoming androidx Pair as the code, paired with a new empty list instead
 * of null records.
 */
package app.team.callback;

import androidx.core.util.Consumer;

import android.util.Pair;

import app.log.LogUtil;

import java.util.ArrayList;

public final class VipBuyRecordsFailCallback implements Consumer {
    public final Consumer callback;
    public VipBuyRecordsFailCallback(final Consumer callback) {
        this.callback = callback;
    }
    @Override
    public void accept(final Object retCode) {
        final Consumer callback = this.callback;
        LogUtil.error("TeamManagerNetService", "requestTeamVipBuyRecords fail!, retCode:" + retCode);
        callback.accept(new Pair(((androidx.core.util.Pair) retCode).second, new ArrayList()));
    }
}
