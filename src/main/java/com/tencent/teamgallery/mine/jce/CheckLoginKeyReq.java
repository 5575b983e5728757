package com.tencent.teamgallery.mine.jce;

import com.qq.taf.jce.JceStruct;

import g.k.b.a.c;
import g.k.b.a.d;

public final class CheckLoginKeyReq extends JceStruct{

    public String unionid = "";

    public String login_key = "";

    public CheckLoginKeyReq()
    {
    }

    public CheckLoginKeyReq(String unionid, String login_key)
    {
        this.unionid = unionid;
        this.login_key = login_key;
    }
    
    /**
     * Both strings are read with true and always written, unlike login_key in ApplyLoginKeyResp,
     * which is optional.
     */
    public void readFrom(c _ois)
    {
        unionid = _ois.l(0, true);

        login_key = _ois.l(1, true);
    }
    
    public void writeTo(d _oos)
    {
        _oos.j(unionid, 0);

        _oos.j(login_key, 1);
    }
}
