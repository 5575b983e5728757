/*
 * Request for one team's basic info by id, carrying the caller's account as tag 0 and the team id
 * as tag 1. Both are required on read and are written without null checks.
 */
package com.tencent.teamgallery.team.protocol;

import com.qq.taf.jce.JceStruct;
import com.tencent.teamgallery.servicemanager.bean.common.AccountInfo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class GetTeamInfoByIdReq extends JceStruct {

    public AccountInfo accountInfo;
    public String teamid;

    public GetTeamInfoByIdReq() {
        accountInfo = null;
        teamid = "";
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        accountInfo = (AccountInfo) jceInputStream.read(cache_accountInfo, 0, true);
        // A request missing either tag fails to decode, since neither tag 0 nor tag 1 is optional.
        teamid = jceInputStream.readString(1, true);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(accountInfo, 0);
        jceOutputStream.write(teamid, 1);
    }

    public GetTeamInfoByIdReq(AccountInfo accountInfo, String teamid) {
        this.accountInfo = accountInfo;
        this.teamid = teamid;
    }

    /**
     * Template instance that tells read to decode tag 0 as an AccountInfo.
     */
    public static AccountInfo cache_accountInfo = new AccountInfo();
}
