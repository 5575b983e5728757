package com.tencent.teamgallery.feed.jce;

import com.qq.taf.jce.JceStruct;

import g.k.b.a.c;
import g.k.b.a.d;

public final class GetH5Resp extends JceStruct {

    public static int cache_retcode;
    public int retcode = 0;
    /**
     * Defaults to null, yet writeTo passes it unchecked. Give it an ArticleInfo before writing a
     * response.
     */
    public ArticleInfo H5Info = null;

    public GetH5Resp() {
    }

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

    public GetH5Resp(int retcode, ArticleInfo H5Info) {
        this.retcode = retcode;
        this.H5Info = H5Info;
    }
}
