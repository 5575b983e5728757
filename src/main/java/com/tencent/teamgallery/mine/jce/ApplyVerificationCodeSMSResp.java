/*
 * Response struct holding only an int retcode at required tag 0, read and written on the same tag.
 */
package com.tencent.teamgallery.mine.jce;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ApplyVerificationCodeSMSResp extends JceStruct{

    public int retcode = 0;

    public ApplyVerificationCodeSMSResp()
    {
    }

    public ApplyVerificationCodeSMSResp(int retcode)
    {
        this.retcode = retcode;
    }
    
    public void readFrom(JceInputStream _ois)
    {
        // The existing retcode value acts as the default supplied to the reader.
        retcode = _ois.read(retcode, 0, true);
    }
    
    public void writeTo(JceOutputStream _oos)
    {
        _oos.write(retcode, 0);
    }

    public static int cache_retcode;
}
