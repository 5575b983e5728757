/*
 * Response struct with an int retcode at required tag 0 and a nested UserInfo at optional tag 1.
 * readFrom and writeTo keep the same tag numbers.
 */
package com.tencent.teamgallery.mine.jce;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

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
    
    public void readFrom(JceInputStream _ois)
    {
        retcode = _ois.read(retcode, 0, true);

        // cache_info tells the reader that the optional tag 1 holds a UserInfo struct.
        info = (UserInfo) _ois.read(cache_info, 1, false);
    }
    
    public void writeTo(JceOutputStream _oos)
    {
        _oos.write(retcode, 0);

        // A null info leaves tag 1 out of the stream, which the optional read above tolerates.
        if (info != null) {
            _oos.write(info, 1);
        }
    }

    public static UserInfo cache_info = new UserInfo();

    public static int cache_retcode;
}
