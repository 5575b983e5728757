/*
 * Request for the caller's own team list, whose only content is the account info under required
 * tag 0.
 */
package com.tencent.teamgallery.team.protocol;

import com.qq.taf.jce.JceStruct;
import com.tencent.teamgallery.servicemanager.bean.common.AccountInfo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

/**
 * 获取自己的团队列表
 */
public final class GetTeamListReq extends JceStruct {

    public AccountInfo accountInfo;

    public GetTeamListReq() {
        accountInfo = null;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Tag 0 is required, so a sender must set accountInfo before encoding, because the
        // no-argument constructor leaves it null.
        accountInfo = (AccountInfo) jceInputStream.read(cache_accountInfo, 0, true);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(accountInfo, 0);
    }

    public GetTeamListReq(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    /**
     * Template instance telling read to decode tag 0 as an AccountInfo.
     */
    public static AccountInfo cache_accountInfo = new AccountInfo();
}
