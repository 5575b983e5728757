/*
 * Converts a QueryTeamVipBuyRecordsResp into a Pair of a result code and a list of BuyRecordBean,
 * then hands that Pair to callback. Every path produces a non-null list. Failures pair their code
 * with an empty list, and success pairs SUCC with the converted records.
 */
package app.team.callback;

import android.util.Pair;

import app.log.LogUtil;
import app.util.AppUtils;
import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.servicemanager.protocol.team.bean.BuyRecordBean;
import com.tencent.teamgallery.team.protocol.BuyRecord;
import com.tencent.teamgallery.team.protocol.QueryTeamVipBuyRecordsResp;
import service.ServiceLocator;
import service.account.AccountBridge;
import androidx.core.util.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class QueryBuyRecordsCallback implements Consumer {

    public final Consumer callback;

    public QueryBuyRecordsCallback(Consumer callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        Consumer callback = this.callback;
        QueryTeamVipBuyRecordsResp resp = (QueryTeamVipBuyRecordsResp) obj;
        // A null response and a non-success retcode take the same early exit.
        if (resp == null || resp.retcode != TeamCode.SUCC.getCode()) {
            LogUtil.error("TeamManagerNetService", resp == null ? "buyRecordResp null!" : AppUtils.newBuilderOf("buyRecordResp.retCode:").append(resp.retcode).toString());
            // For example, retcode 3 gives Pair(3, []), and a null response gives Pair(FAIL code,
            // []).
            int retCode = resp != null ? resp.retcode : TeamCode.FAIL.getCode();
            callback.accept(new Pair(retCode, new ArrayList()));
            return;
        }
        // A null records list is logged as size 0 instead of throwing.
        LogUtil.info("TeamManagerNetService", AppUtils.newBuilderOf("buyRecordResp.retCode:").append(resp.retcode).append("| buyRecordResp.records.size:").append(resp.records == null ? 0 : resp.records.size()).toString());
        ServiceLocator.getService(AccountBridge.class).getAvatarUrl();
        List<BuyRecordBean> results = new ArrayList();
        // For records [r1, null, r2] the result is [bean(r1)]. The loop ends at the null entry, so
        // r2 is skipped.
        ArrayList<BuyRecord> buyRecords = resp.records;
        if (buyRecords != null && !buyRecords.isEmpty()) {
            Iterator iterator = resp.records.iterator();
            BuyRecord it = null;
            boolean exit = false;
            // stops at the first null entry
            while(!exit && iterator.hasNext()) {
                it = (BuyRecord)iterator.next();
                if (it == null) {
                    exit = true;
                } else {
                    // Only the product name and buy timestamp are copied into each bean.
                    BuyRecordBean buyRecordBean = new BuyRecordBean();
                    buyRecordBean.productName = it.productname;
                    buyRecordBean.buyTimestamp = it.buy_timestamp;
                    results.add(buyRecordBean);
                }
            }
        }
        // Success always reports SUCC, even when no records were converted.
        callback.accept(new Pair(TeamCode.SUCC.getCode(), results));
    }
}
