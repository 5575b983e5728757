/*
 * Reply with only a return code at required tag 0. writeTo always emits it, including the default
 * 0.
 */
package com.tencent.teamgallery.media.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ModifyAlbumResp extends JceStruct {
    public static int cache_retcode;
    public int retcode = 0;

    public ModifyAlbumResp() {
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.retcode = jceInputStream.read(this.retcode, 0, true);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.retcode, 0);
    }

    public ModifyAlbumResp(int retcode) {
        this.retcode = retcode;
    }
}
