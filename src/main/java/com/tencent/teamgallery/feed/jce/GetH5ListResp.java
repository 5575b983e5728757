package com.tencent.teamgallery.feed.jce;

import com.qq.taf.jce.JceStruct;

import g.k.b.a.c;
import g.k.b.a.d;

import java.util.ArrayList;

public final class GetH5ListResp extends JceStruct {

    public static int cache_retcode;
    public int retcode = 0;
    /**
     * Defaults to null and, unlike debugstring, is written with no null check.
     */
    public ArrayList<ArticleInfo> H5List = null;
    public String debugstring = "";

    public GetH5ListResp() {
    }

    /**
     * Single-element static list passed to the read of number 1. It is created once and shared by
     * every instance.
     */
    public static ArrayList<ArticleInfo> cache_H5List = new ArrayList<>();

    static {
        ArticleInfo jobj = new ArticleInfo();
        cache_H5List.add(jobj);
    }

    @Override
    public void readFrom(c _os) {
        retcode = _os.d(retcode, 0, true);
        H5List = (ArrayList<ArticleInfo>) _os.g(cache_H5List, 1, true);
        debugstring = _os.l(2, false);
    }

    @Override
    public void writeTo(d _os) {
        _os.f(retcode, 0);
        _os.k(H5List, 1);
        if (null != debugstring) {
            _os.j(debugstring, 2);
        }
    }

    public GetH5ListResp(int retcode, ArrayList<ArticleInfo> H5List, String debugstring) {
        this.retcode = retcode;
        this.H5List = H5List;
        this.debugstring = debugstring;
    }
}
