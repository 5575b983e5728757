package com.tencent.teamgallery.feed.jce;

import com.qq.taf.jce.JceStruct;

import g.k.b.a.c;
import g.k.b.a.d;

public final class DeleteH5FullResp extends JceStruct {

    public static int cache_retcode;
    public int retcode = 0;

    public DeleteH5FullResp() {
    }

    @Override
    public void readFrom(c _os) {
        // The only field, at number 0 in both directions. It is always written.
        retcode = _os.d(retcode, 0, true);
    }

    @Override
    public void writeTo(d _os) {
        _os.f(retcode, 0);
    }

    public DeleteH5FullResp(int retcode) {
        this.retcode = retcode;
    }
}
