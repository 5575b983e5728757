/*
 * Response to a delete request carrying only a return code, which is read as required and always
 * written at tag 0.
 */
package com.tencent.teamgallery.feed.jce;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class DeleteH5FullResp extends JceStruct {

    public static int cache_retcode;
    public int retcode = 0;

    public DeleteH5FullResp() {
    }

    @Override
    public void readFrom(JceInputStream _os) {
        retcode = _os.read(retcode, 0, true);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(retcode, 0);
    }

    public DeleteH5FullResp(int retcode) {
        this.retcode = retcode;
    }
}
