/*
 * Carries only a required integer return code at tag 0, encoded and decoded by the JCE stream
 * methods; the no-argument constructor leaves it at 0 until readFrom fills it.
 */
package com.tencent.teamgallery.mine.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SetBindPhoneNumberResp extends JceStruct {
    public SetBindPhoneNumberResp() {
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.retcode = input.read(this.retcode, 0, true);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.retcode, 0);
    }

    public SetBindPhoneNumberResp(int retcode) {
        this.retcode = retcode;
    }

    public static int cache_retcode;
    public int retcode = 0;

}
