/*
 * Wire struct pairing a unionid at tag 0 with a login_key at tag 1. Both tags are required on read
 * and written without null checks, so both strings should be non-null before writeTo.
 */
package com.tencent.teamgallery.mine.jce;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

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
    
    public void readFrom(JceInputStream _ois)
    {
        // The tags read here must match those in writeTo; renumbering either side breaks decoding
        // of messages from the other.
        unionid = _ois.readString(0, true);

        login_key = _ois.readString(1, true);
    }
    
    public void writeTo(JceOutputStream _oos)
    {
        _oos.write(unionid, 0);

        _oos.write(login_key, 1);
    }
}
