/*
 * Request struct that sets one permission for one member of a team: the caller's account, the team
 * id, the member's unionid and a source/action pair matching PermissionItem. Fields map to tags 0
 * through 4 in declaration order, every tag is required on read and written unconditionally, so
 * both ends must agree on this numbering.
 */
package com.tencent.teamgallery.team.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.teamgallery.servicemanager.bean.common.AccountInfo;

public final class SetPermissionReq extends JceStruct {
    public static AccountInfo cache_accountInfo = new AccountInfo();
    public static int cache_source = 0;
    public static int cache_action = 0;
    public AccountInfo accountInfo = null;
    public String teamid = "";
    public String unionid = "";
    public int source = 0;
    public int action = 0;

    public SetPermissionReq() {
    }

    @Override
    public void readFrom(JceInputStream inputStream) {
        this.accountInfo = (AccountInfo) inputStream.read(cache_accountInfo, 0, true);
        this.teamid = inputStream.readString(1, true);
        this.unionid = inputStream.readString(2, true);
        // source and action pass their current values into read as the default, the JCE convention
        // for primitive fields.
        this.source = inputStream.read(this.source, 3, true);
        this.action = inputStream.read(this.action, 4, true);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.accountInfo, 0);
        outputStream.write(this.teamid, 1);
        outputStream.write(this.unionid, 2);
        outputStream.write(this.source, 3);
        outputStream.write(this.action, 4);
    }

    public SetPermissionReq(AccountInfo accountInfo, String teamid, String unionid, int source, int action) {
        this.accountInfo = accountInfo;
        this.teamid = teamid;
        this.unionid = unionid;
        this.source = source;
        this.action = action;
    }
}
