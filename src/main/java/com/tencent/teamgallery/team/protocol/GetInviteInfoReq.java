/*
 * Request to look up the details behind an invite token, sending the user's own unionId as
 * required tag 0 and the token as optional tag 1.
 */
package com.tencent.teamgallery.team.protocol;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class GetInviteInfoReq extends JceStruct {

    public String unionId; // 用户自己的unionId
    public String invite_token;  // 团队邀请时生成的令牌

    public GetInviteInfoReq() {
        unionId = "";
        invite_token = "";
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        unionId = jceInputStream.readString(0, true);
        // The token is optional in both directions: writeTo skips it when null, and readFrom
        // accepts its absence.
        invite_token = jceInputStream.readString(1, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(unionId, 0);
        if (null != invite_token) {
            jceOutputStream.write(invite_token, 1);
        }
    }

    public GetInviteInfoReq(String unionId, String invite_token) {
        this.unionId = unionId;
        this.invite_token = invite_token;
    }


}
