package com.tencent.teamgallery.mine.jce;

import com.qq.taf.jce.JceStruct;

import g.k.b.a.c;
import g.k.b.a.d;

public final class GetUserInfoWithoutAuthReq extends JceStruct{

    public String unionId = "";

    public GetUserInfoWithoutAuthReq()
    {
    }

    public GetUserInfoWithoutAuthReq(String unionId)
    {
        this.unionId = unionId;
    }
    
    /**
     * The only field, at tag 0, is read with true and written with no null check.
     */
    public void readFrom(c _ois)
    {
        unionId = _ois.l(0, true);
    }
    
    public void writeTo(d _oos)
    {
        _oos.j(unionId, 0);
    }
}
