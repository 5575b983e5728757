/*
 * Response struct with an int retcode at required tag 0 and a phone_number string at optional tag
 * 1, mirrored between readFrom and writeTo.
 */
package com.tencent.teamgallery.mine.jce;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class GetBindPhoneNumberResp extends JceStruct{

    public int retcode = 0;

    public String phone_number = "";

    public GetBindPhoneNumberResp()
    {
    }

    public GetBindPhoneNumberResp(int retcode, String phone_number)
    {
        this.retcode = retcode;
        this.phone_number = phone_number;
    }
    
    public void readFrom(JceInputStream _ois)
    {
        retcode = _ois.read(retcode, 0, true);

        // Read as optional, so phone_number may be absent from a decoded reply.
        phone_number = _ois.readString(1, false);
    }
    
    public void writeTo(JceOutputStream _oos)
    {
        _oos.write(retcode, 0);

        // Skipping tag 1 when phone_number is null matches the optional read of that tag.
        if (phone_number != null) {
            _oos.write(phone_number, 1);
        }
    }

    public static int cache_retcode;
}
