/*
 * Request struct asking for a team's VIP purchase records, naming the caller's account at tag 0
 * and the team id string at tag 1.
 */
package com.tencent.teamgallery.team.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.teamgallery.servicemanager.bean.common.AccountInfo;

public final class QueryTeamVipBuyRecordsReq extends JceStruct {
    public static AccountInfo cache_accountInfo = new AccountInfo();
    public AccountInfo accountInfo = null;
    public String teamid = "";

    public QueryTeamVipBuyRecordsReq() {
    }

    @Override
    public void readFrom(JceInputStream inputStream) {
        this.accountInfo = (AccountInfo) inputStream.read(cache_accountInfo, 0, true);
        // Both tags are read as required and written without a null check, so every encoded
        // request carries both; teamid starts as an empty string rather than null.
        this.teamid = inputStream.readString(1, true);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.accountInfo, 0);
        outputStream.write(this.teamid, 1);
    }

    public QueryTeamVipBuyRecordsReq(AccountInfo accountInfo, String teamid) {
        this.accountInfo = accountInfo;
        this.teamid = teamid;
    }
}
