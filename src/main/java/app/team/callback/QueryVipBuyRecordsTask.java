/*
 * Runnable that requests one team's VIP purchase records over the network service. The success and
 * failure handlers both feed the same PairForwarder, so the caller gets one result whichever way
 * the request ends.
 */
package app.team.callback;

import androidx.core.util.Consumer;

import com.tencent.teamgallery.team.protocol.QueryTeamVipBuyRecordsReq;
import com.tencent.teamgallery.team.protocol.QueryTeamVipBuyRecordsResp;
import service.ServiceLocator;
import service.api.NetworkApi;

public final class QueryVipBuyRecordsTask implements Runnable {

    public final String teamId;
    public final Consumer callback;

    public QueryVipBuyRecordsTask(String teamId, Consumer callback) {
        this.teamId = teamId;
        this.callback = callback;
    }

    @Override
    public void run() {
        final Consumer callback = this.callback;
        PairForwarder pairFirstCallback = new PairForwarder(callback);
        QueryTeamVipBuyRecordsReq req = new QueryTeamVipBuyRecordsReq();
        req.teamid = teamId;
        // The request is sent under command 7734. On failure, VipBuyRecordsFailCallback pairs the
        // error code with an empty list rather than null.
        ServiceLocator.getService(NetworkApi.class)
                .sendRequest(7734, req, new QueryTeamVipBuyRecordsResp(), new QueryBuyRecordsCallback(pairFirstCallback), new VipBuyRecordsFailCallback(pairFirstCallback));
    }
}
