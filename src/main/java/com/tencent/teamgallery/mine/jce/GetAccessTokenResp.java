package com.tencent.teamgallery.mine.jce;

import com.qq.taf.jce.JceStruct;

import g.k.b.a.c;
import g.k.b.a.d;

public final class GetAccessTokenResp extends JceStruct{

    public int retcode = 0;

    public String access_token = "";

    public GetAccessTokenResp()
    {
    }

    public GetAccessTokenResp(int retcode, String access_token)
    {
        this.retcode = retcode;
        this.access_token = access_token;
    }
    
    /**
     * access_token at tag 1 is read with false because writeTo leaves it out when null; retcode
     * goes in at its current value, 0 by default.
     */
    public void readFrom(c _ois)
    {
        retcode = _ois.d(retcode, 0, true);

        access_token = _ois.l(1, false);
    }
    
    public void writeTo(d _oos)
    {
        _oos.f(retcode, 0);

        if (access_token != null) {
            _oos.j(access_token, 1);
        }
    }

    public static int cache_retcode;
}
