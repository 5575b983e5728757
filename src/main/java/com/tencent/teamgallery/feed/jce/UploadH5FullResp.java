package com.tencent.teamgallery.feed.jce;

import com.qq.taf.jce.JceStruct;

import g.k.b.a.c;
import g.k.b.a.d;

public final class UploadH5FullResp extends JceStruct {

    public static int cache_retcode;
    public int retcode = 0;
    /**
     * Null by default and written with no null check, so it must hold an ArticleInfo before
     * writeTo.
     */
    public ArticleInfo H5Info = null;

    public UploadH5FullResp() {
    }

    /**
     * Static template passed to the read of number 1, shared across instances.
     */
    public static ArticleInfo cache_H5Info = new ArticleInfo();

    @Override
    public void readFrom(c _os) {
        retcode = _os.d(retcode, 0, true);
        H5Info = (ArticleInfo) _os.f(cache_H5Info, 1, true);
    }

    @Override
    public void writeTo(d _os) {
        _os.f(retcode, 0);
        _os.h(H5Info, 1);
    }

    public UploadH5FullResp(int retcode, ArticleInfo H5Info) {
        this.retcode = retcode;
        this.H5Info = H5Info;
    }
}
