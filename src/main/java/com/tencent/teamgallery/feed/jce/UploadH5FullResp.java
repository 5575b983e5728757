/*
 * Response to an upload, carrying a return code at tag 0 and an ArticleInfo at tag 1. Both are
 * read as required and written without null checks, and the article is decoded through the shared
 * cache_H5Info prototype.
 */
package com.tencent.teamgallery.feed.jce;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class UploadH5FullResp extends JceStruct {

    public static int cache_retcode;
    public int retcode = 0;
    public ArticleInfo H5Info = null;

    public UploadH5FullResp() {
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

    public UploadH5FullResp(int retcode, ArticleInfo H5Info) {
        this.retcode = retcode;
        this.H5Info = H5Info;
    }
}
