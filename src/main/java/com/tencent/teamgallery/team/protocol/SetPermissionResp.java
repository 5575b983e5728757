/*
 * Carries the result code of a permission change: readFrom decodes tag 0 as a required int into
 * retcode, and writeTo writes it back under tag 0.
 */
package com.tencent.teamgallery.team.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SetPermissionResp extends JceStruct {
    public static int cache_retcode;
    public int retcode = 0;

    public SetPermissionResp() {
    }

    @Override
    public void readFrom(JceInputStream inputStream) {
        this.retcode = inputStream.read(this.retcode, 0, true);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.retcode, 0);
    }

    public SetPermissionResp(int retcode) {
        this.retcode = retcode;
    }
}
