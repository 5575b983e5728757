/*
 * Response to an invite-info lookup, with a required return code at tag 0. Optional invite
 * details, an existTeam integer and a phone number follow at tags 1, 2 and 3. writeTo skips the
 * invite details and the phone number when they are null, but always writes existTeam.
 */
package com.tencent.teamgallery.team.protocol;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

/**
 * 获取团队对应的邀请信息
 */
public final class GetInviteInfoResp extends JceStruct {

    public int retcode;
    public InviteInfo inviteinfo;
    public int existTeam;
    public String phone_num;

    public GetInviteInfoResp() {
        retcode = 0;
        inviteinfo = null;
        existTeam = 0;
        phone_num = "";
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        retcode = jceInputStream.read(retcode, 0, true);
        // cache_inviteinfo tells the stream to decode tag 1 as InviteInfo. An absent tag is
        // accepted.
        inviteinfo = (InviteInfo) jceInputStream.read(cache_inviteinfo, 1, false);
        // When tag 2 is absent, the current existTeam value is kept as the default, which is 0
        // after the no-argument constructor.
        existTeam = jceInputStream.read(existTeam, 2, false);
        phone_num = jceInputStream.readString(3, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(retcode, 0);
        if (null != inviteinfo) {
            jceOutputStream.write(inviteinfo, 1);
        }
        // existTeam is a primitive, so it is always written, unlike the nullable fields around it.
        jceOutputStream.write(existTeam, 2);
        if (null != phone_num) {
            jceOutputStream.write(phone_num, 3);
        }
    }

    public GetInviteInfoResp(int retcode, InviteInfo inviteinfo, int existTeam, String phone_num) {
        this.retcode = retcode;
        this.inviteinfo = inviteinfo;
        this.existTeam = existTeam;
        this.phone_num = phone_num;
    }

    public static int cache_retcode;
    public static InviteInfo cache_inviteinfo = new InviteInfo();
}
