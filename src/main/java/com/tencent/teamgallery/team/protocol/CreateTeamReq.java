/*
 * Request to create a team, carrying the caller's account, the new team's name and the creator's
 * member details. All three are required on read under tags 0 to 2, and writeTo writes them
 * without null checks. A sender must therefore set both struct fields, which the no-argument
 * constructor leaves null, before encoding.
 */
package com.tencent.teamgallery.team.protocol;

import com.qq.taf.jce.JceStruct;
import com.tencent.teamgallery.servicemanager.bean.common.AccountInfo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class CreateTeamReq extends JceStruct {

    public AccountInfo accountInfo;
    public String teamName;
    public TeamMemberInfo creatorInfo;

    public CreateTeamReq() {
        accountInfo = null;
        teamName = "";
        creatorInfo = null;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        accountInfo = (AccountInfo) jceInputStream.read(cache_accountInfo, 0, true);
        teamName = jceInputStream.readString(1, true);
        // Decoding fails if tag 0, 1 or 2 is missing, because all three are read as required.
        creatorInfo = (TeamMemberInfo) jceInputStream.read(cache_creatorInfo, 2, true);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(accountInfo, 0);
        jceOutputStream.write(teamName, 1);
        jceOutputStream.write(creatorInfo, 2);
    }

    public CreateTeamReq(AccountInfo accountInfo, String teamName, TeamMemberInfo creatorInfo) {
        this.accountInfo = accountInfo;
        this.teamName = teamName;
        this.creatorInfo = creatorInfo;
    }

    /**
     * Template instances handed to read so it decodes tag 0 as AccountInfo and tag 2 as
     * TeamMemberInfo.
     */
    public static AccountInfo cache_accountInfo = new AccountInfo();
    public static TeamMemberInfo cache_creatorInfo = new TeamMemberInfo();
}
