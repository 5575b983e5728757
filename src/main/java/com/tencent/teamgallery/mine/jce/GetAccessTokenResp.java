/*
 * Response struct with an int retcode at required tag 0 and an access_token string at optional tag
 * 1. Both methods use the same tag numbers.
 */
package com.tencent.teamgallery.mine.jce;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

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
    
    public void readFrom(JceInputStream _ois)
    {
        retcode = _ois.read(retcode, 0, true);

        // Tag 1 is read as optional, so a reply may carry a retcode with no token.
        access_token = _ois.readString(1, false);
    }
    
    public void writeTo(JceOutputStream _oos)
    {
        _oos.write(retcode, 0);

        // A null token is omitted rather than written, keeping the output decodable by the
        // optional read of tag 1.
        if (access_token != null) {
            _oos.write(access_token, 1);
        }
    }

    public static int cache_retcode;
}
