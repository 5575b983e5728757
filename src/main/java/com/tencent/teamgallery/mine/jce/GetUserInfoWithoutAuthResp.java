/*
 * Holds a reply that is read from or written to the JCE tag stream: a required return code at tag
 * 0 and an optional nested UserInfo at tag 1, with the static block preparing the template that
 * readFrom relies on.
 */
package com.tencent.teamgallery.mine.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetUserInfoWithoutAuthResp extends JceStruct {
    public int retcode = 0;
    public UserInfo info = null;

    public GetUserInfoWithoutAuthResp() {
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.retcode = input.read(this.retcode, 0, true);
        this.info = (UserInfo) input.read(cache_info, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.retcode, 0);
        // Tag 1 is skipped when info is null, so the peer sees that field as absent.
        if (this.info != null) {
            output.write(this.info, 1);
        }

    }

    static {
        cache_info = new UserInfo();
    }

    public GetUserInfoWithoutAuthResp(int retcode, UserInfo info) {
        this.retcode = retcode;
        this.info = info;
    }

    public static int cache_retcode;
    public static UserInfo cache_info;

}
