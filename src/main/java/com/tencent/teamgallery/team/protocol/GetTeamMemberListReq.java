/*
 * Request for the member list of a team, carrying the caller's account as required tag 0 and the
 * team id as optional tag 1.
 */
package com.tencent.teamgallery.team.protocol;

import com.qq.taf.jce.JceStruct;
import com.tencent.teamgallery.servicemanager.bean.common.AccountInfo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

/**
 * 获取团队成员信息列表
 */
public final class GetTeamMemberListReq extends JceStruct {

    public AccountInfo accountInfo;
    public String teamId;

    public GetTeamMemberListReq() {
        accountInfo = null;
        teamId = "";
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        accountInfo = (AccountInfo) jceInputStream.read(cache_accountInfo, 0, true);
        // teamId is optional on read, and writeTo skips it when null, so both sides agree on its
        // absence.
        teamId = jceInputStream.readString(1, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(accountInfo, 0);

        if ((null != teamId)) {
            jceOutputStream.write(teamId, 1);
        }
    }

    public GetTeamMemberListReq(AccountInfo accountInfo, String teamId) {
        this.accountInfo = accountInfo;
        this.teamId = teamId;
    }

    /**
     * Template instance telling read to decode tag 0 as an AccountInfo.
     */
    public static AccountInfo cache_accountInfo = new AccountInfo();
}
