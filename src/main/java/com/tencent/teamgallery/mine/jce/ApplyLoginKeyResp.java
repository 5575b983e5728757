/*
 * Response struct with an int retcode at required tag 0 and a login_key string at optional tag 1,
 * read and written with matching tags.
 */
package com.tencent.teamgallery.mine.jce;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ApplyLoginKeyResp extends JceStruct{

    public int retcode = 0;

    public String login_key = "";

    public ApplyLoginKeyResp()
    {
    }

    public ApplyLoginKeyResp(int retcode, String login_key)
    {
        this.retcode = retcode;
        this.login_key = login_key;
    }
    
    public void readFrom(JceInputStream _ois)
    {
        // The field's current value is handed to the reader as the default for the int at tag 0.
        retcode = _ois.read(retcode, 0, true);

        login_key = _ois.readString(1, false);
    }
    
    public void writeTo(JceOutputStream _oos)
    {
        _oos.write(retcode, 0);

        // Tag 1 is written only for a non-null key, which pairs with the optional readString(1,
        // false).
        if (login_key != null) {
            _oos.write(login_key, 1);
        }
    }

    public static int cache_retcode;
}
