/*
 * Response to a member-management request, consisting only of a required return code at tag 0.
 */
package com.tencent.teamgallery.team.protocol;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ManageTeamMemberResp extends JceStruct {

    public int retcode;
    public ManageTeamMemberResp() {
        retcode = 0;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Decoding fails if tag 0 is missing, because the return code is required.
        retcode = jceInputStream.read(retcode, 0, true);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(retcode, 0);
    }

    public ManageTeamMemberResp(int retcode) {
        this.retcode = retcode;
    }

    public static int cache_retcode;
}
