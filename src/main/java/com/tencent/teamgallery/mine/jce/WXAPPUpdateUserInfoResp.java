/*
 * Holds a single required integer return code at tag 0, encoded and decoded with the JCE streams;
 * the full constructor sets it directly, while the empty one leaves it at 0.
 */
package com.tencent.teamgallery.mine.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class WXAPPUpdateUserInfoResp extends JceStruct {
    public WXAPPUpdateUserInfoResp() {
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.retcode = input.read(this.retcode, 0, true);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.retcode, 0);
    }

    public WXAPPUpdateUserInfoResp(int retcode) {
        this.retcode = retcode;
    }

    public static int cache_retcode;

    public int retcode = 0;

}
