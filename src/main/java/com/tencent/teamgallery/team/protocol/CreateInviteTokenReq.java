/*
 * Request that asks for an invite token for a team, carrying the caller's account, the invite kind
 * and a nickname and avatar URL. Tags 0 to 4 are used in the same order on read and write. The
 * account and invite type are required, while the team id, nickname and avatar URL are optional.
 */
package com.tencent.teamgallery.team.protocol;

import com.qq.taf.jce.JceStruct;
import com.tencent.teamgallery.servicemanager.bean.common.AccountInfo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

/**
 * 创建邀请令牌
 */
public final class CreateInviteTokenReq extends JceStruct {

    public AccountInfo accountInfo;
    /**
     * Expected to hold one of the InviteType codes, 1 or 2, but any integer is encoded and decoded
     * as is.
     */
    public int inviteType; // @see InviteType
    public String teamid; // 邀请到哪个群
    public String nickname;
    public String head_url;

    public CreateInviteTokenReq() {
        accountInfo = null;
        inviteType = 0;
        teamid = "";
        nickname = "";
        head_url = "";
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        accountInfo = (AccountInfo) jceInputStream.read(cache_accountInfo, 0, true);
        inviteType = jceInputStream.read(inviteType, 1, true);

        // Tags 2 to 4 are optional, so a request that omits them still decodes.
        teamid = jceInputStream.readString(2, false);
        nickname = jceInputStream.readString(3, false);
        head_url = jceInputStream.readString(4, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(accountInfo, 0);
        jceOutputStream.write(inviteType, 1);

        // An optional string left null is not written at all, so its tag is simply absent from the
        // encoded request.
        if (null != teamid) {
            jceOutputStream.write(teamid, 2);
        }
        if (null != nickname) {
            jceOutputStream.write(nickname, 3);
        }
        if (null != head_url) {
            jceOutputStream.write(head_url, 4);
        }
    }

    public CreateInviteTokenReq(AccountInfo accountInfo, int inviteType, String teamid, String nickname, String head_url) {
        this.accountInfo = accountInfo;
        this.inviteType = inviteType;
        this.teamid = teamid;
        this.nickname = nickname;
        this.head_url = head_url;
    }

    /**
     * Template instance passed to read so the stream decodes tag 0 as an AccountInfo.
     */
    public static AccountInfo cache_accountInfo = new AccountInfo();
    public static int cache_inviteType = 0;
}
