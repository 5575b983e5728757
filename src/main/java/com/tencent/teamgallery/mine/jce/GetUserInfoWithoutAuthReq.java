/*
 * Wire struct identifying a user only by a unionId string at required tag 0, without the
 * AccountInfo that GetUserInfoReq sends.
 */
package com.tencent.teamgallery.mine.jce;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class GetUserInfoWithoutAuthReq extends JceStruct{

    public String unionId = "";

    public GetUserInfoWithoutAuthReq()
    {
    }

    public GetUserInfoWithoutAuthReq(String unionId)
    {
        this.unionId = unionId;
    }
    
    public void readFrom(JceInputStream _ois)
    {
        // Required read; the tag must stay 0 to match writeTo.
        unionId = _ois.readString(0, true);
    }
    
    public void writeTo(JceOutputStream _oos)
    {
        _oos.write(unionId, 0);
    }
}
