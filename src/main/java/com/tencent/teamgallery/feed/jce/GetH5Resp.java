/*
 * Response for a single article, holding a return code at tag 0 and the ArticleInfo at tag 1. Both
 * are read as required and written without null checks, and cache_H5Info is the shared prototype
 * used to decode the nested struct.
 */
package com.tencent.teamgallery.feed.jce;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class GetH5Resp extends JceStruct {

    public static int cache_retcode;
    public int retcode = 0;
    public ArticleInfo H5Info = null;

    public GetH5Resp() {
    }

    public static ArticleInfo cache_H5Info = new ArticleInfo();

    @Override
    public void readFrom(JceInputStream _os) {
        retcode = _os.read(retcode, 0, true);
        H5Info = (ArticleInfo) _os.read(cache_H5Info, 1, true);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(retcode, 0);
        _os.write(H5Info, 1);
    }

    public GetH5Resp(int retcode, ArticleInfo H5Info) {
        this.retcode = retcode;
        this.H5Info = H5Info;
    }
}
