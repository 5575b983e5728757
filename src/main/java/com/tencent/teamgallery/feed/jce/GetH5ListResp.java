/*
 * Response listing H5 articles. The return code and the ArticleInfo list are required at tags 0
 * and 1, while debugstring at tag 2 is optional and is skipped on write when null. The list is
 * written without a null check, so H5List should be set before writeTo.
 */
package com.tencent.teamgallery.feed.jce;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;

public final class GetH5ListResp extends JceStruct {

    public static int cache_retcode;
    public int retcode = 0;
    public ArrayList<ArticleInfo> H5List = null;
    public String debugstring = "";

    public GetH5ListResp() {
    }

    /**
     * Prototype list for tag 1. Its one empty ArticleInfo, added in the static block below, tells
     * the stream the element type to decode.
     */
    public static ArrayList<ArticleInfo> cache_H5List = new ArrayList<>();

    static {
        ArticleInfo jobj = new ArticleInfo();
        cache_H5List.add(jobj);
    }

    @Override
    public void readFrom(JceInputStream _os) {
        retcode = _os.read(retcode, 0, true);
        H5List = (ArrayList<ArticleInfo>) _os.read(cache_H5List, 1, true);
        debugstring = _os.readString(2, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(retcode, 0);
        _os.write(H5List, 1);
        if (null != debugstring) {
            _os.write(debugstring, 2);
        }
    }

    public GetH5ListResp(int retcode, ArrayList<ArticleInfo> H5List, String debugstring) {
        this.retcode = retcode;
        this.H5List = H5List;
        this.debugstring = debugstring;
    }
}
