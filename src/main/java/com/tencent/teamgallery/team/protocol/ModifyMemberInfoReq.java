/*
 * Request to change a member's profile in one team. The account, team id and unionId are required
 * at tags 0 to 2, while a new nickname and avatar data are optional at tags 3 and 4. writeTo
 * writes the first three without null checks and skips either optional value when it is null.
 */
package com.tencent.teamgallery.team.protocol;

import com.qq.taf.jce.JceStruct;
import com.tencent.teamgallery.servicemanager.bean.common.AccountInfo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

/**
 * 修改成员信息
 */
public final class ModifyMemberInfoReq extends JceStruct {

    public AccountInfo accountInfo; //参与者的信息
    public String teamid; // 团队id
    public String unionid; // union 的id
    public String nickname; // 修改姓名
    public String avatardata; // 修改头像

    public ModifyMemberInfoReq() {
        accountInfo = null;
        teamid = "";
        unionid = "";
        nickname = "";
        avatardata = "";
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        accountInfo = (AccountInfo) jceInputStream.read(cache_accountInfo, 0, true);
        teamid = jceInputStream.readString(1, true);
        // Tags 0 to 2 are required, so a request missing the account, team id or unionId fails to
        // decode.
        unionid = jceInputStream.readString(2, true);
        // Nickname and avatar data are optional on read, so a request may carry either one, both
        // or neither.
        nickname = jceInputStream.readString(3, false);
        avatardata = jceInputStream.readString(4, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(accountInfo, 0);
        jceOutputStream.write(teamid, 1);
        jceOutputStream.write(unionid, 2);
        // A null nickname or avatardata leaves its tag out. The no-argument constructor sets both
        // to empty strings, so they are written unless set to null.
        if (null != nickname) {
            jceOutputStream.write(nickname, 3);
        }
        if (null != avatardata) {
            jceOutputStream.write(avatardata, 4);
        }
    }

    public ModifyMemberInfoReq(AccountInfo accountInfo, String teamid, String unionid, String nickname, String avatardata) {
        this.accountInfo = accountInfo;
        this.teamid = teamid;
        this.unionid = unionid;
        this.nickname = nickname;
        this.avatardata = avatardata;
    }

    /**
     * Template instance telling read to decode tag 0 as an AccountInfo.
     */
    public static AccountInfo cache_accountInfo = new AccountInfo();
}
