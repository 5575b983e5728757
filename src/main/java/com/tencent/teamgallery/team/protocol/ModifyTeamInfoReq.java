/*
 * Request struct for changing a team's details, pairing the caller's account with the new team
 * info. readFrom and writeTo both use tag 0 for the account and tag 1 for the team info, so sender
 * and receiver must keep these tags matched.
 */
package com.tencent.teamgallery.team.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.teamgallery.servicemanager.bean.common.AccountInfo;

public final class ModifyTeamInfoReq extends JceStruct {
    public static AccountInfo cache_accountInfo = new AccountInfo();
    public static TeamInfo cache_newTeamInfo = new TeamInfo();
    public AccountInfo accountInfo = null;
    public TeamInfo newTeamInfo = null;

    public ModifyTeamInfoReq() {

    }

    @Override
    public void readFrom(JceInputStream inputStream) {
        this.accountInfo = (AccountInfo) inputStream.read(cache_accountInfo, 0, true);
        this.newTeamInfo = (TeamInfo) inputStream.read(cache_newTeamInfo, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.accountInfo, 0);
        // Tag 1 is skipped when newTeamInfo is null, so a request may omit it; readFrom reads that
        // tag as optional to match.
        if (this.newTeamInfo != null) {
            outputStream.write(this.newTeamInfo, 1);
        }

    }

    public ModifyTeamInfoReq(AccountInfo accountInfo, TeamInfo newTeamInfo) {
        this.accountInfo = accountInfo;
        this.newTeamInfo = newTeamInfo;
    }
}
