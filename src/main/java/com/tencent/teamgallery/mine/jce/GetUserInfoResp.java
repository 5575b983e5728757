package com.tencent.teamgallery.mine.jce;

import com.qq.taf.jce.JceStruct;

import g.k.b.a.c;
import g.k.b.a.d;

public final class GetUserInfoResp extends JceStruct{

    public int retcode = 0;

    public UserInfo info = null;

    public GetUserInfoResp()
    {
    }

    public GetUserInfoResp(int retcode, UserInfo info)
    {
        this.retcode = retcode;
        this.info = info;
    }
    
    /**
     * info at tag 1 is read with false, together with cache_info, because writeTo omits it when
     * null; retcode is passed at its current value.
     */
    public void readFrom(c _ois)
    {
        retcode = _ois.d(retcode, 0, true);

        info = (UserInfo) _ois.f(cache_info, 1, false);
    }
    
    public void writeTo(d _oos)
    {
        _oos.f(retcode, 0);

        if (info != null) {
            _oos.h(info, 1);
        }
    }

    public static UserInfo cache_info = new UserInfo();

    public static int cache_retcode;
}
