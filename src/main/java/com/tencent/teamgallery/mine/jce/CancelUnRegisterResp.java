package com.tencent.teamgallery.mine.jce;

import com.qq.taf.jce.JceStruct;

import g.k.b.a.c;
import g.k.b.a.d;

public final class CancelUnRegisterResp extends JceStruct{

    public int retcode = 0;

    public CancelUnRegisterResp()
    {
    }

    public CancelUnRegisterResp(int retcode)
    {
        this.retcode = retcode;
    }
    
    /**
     * Tag 0 must match writeTo; the current retcode, 0 by default, is passed along with it.
     */
    public void readFrom(c _ois)
    {
        retcode = _ois.d(retcode, 0, true);
    }
    
    public void writeTo(d _oos)
    {
        _oos.f(retcode, 0);
    }

    public static int cache_retcode;
}
