/*
 * Response to an invite-token request, with a required return code at tag 0. The generated token
 * sits at optional tag 1, and writeTo leaves it out when it is null.
 */
package com.tencent.teamgallery.team.protocol;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class CreateInviteTokenResp extends JceStruct {

    public int retcode;
    public String inviteToken;  // 邀请的密钥

    public CreateInviteTokenResp() {
        retcode = 0;
        inviteToken = "";
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        retcode = jceInputStream.read(retcode, 0, true);
        // The token is optional on read, so a response carrying only the return code still
        // decodes.
        inviteToken = jceInputStream.readString(1, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(retcode, 0);
        if (null != inviteToken) {
            jceOutputStream.write(inviteToken, 1);
        }
    }

    public CreateInviteTokenResp(int retcode, String inviteToken) {
        this.retcode = retcode;
        this.inviteToken = inviteToken;
    }

    public static int cache_retcode;
}
