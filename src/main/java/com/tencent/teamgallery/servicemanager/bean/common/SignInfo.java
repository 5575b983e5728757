/*
 * Serialises a picture signature and its expiry time as a JCE struct, with tags 0 and 1.
 */
package com.tencent.teamgallery.servicemanager.bean.common;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The signature that opens the pictures of an album or photo, valid until expireTime.
 */
public final class SignInfo extends JceStruct {
    public String sign = "";
    public long expireTime = 0;

    public SignInfo() {
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.sign = jceInputStream.readString(0, false);
        // A missing tag 1 keeps expireTime at its current value.
        this.expireTime = jceInputStream.read(this.expireTime, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // A null sign is left out of the stream, while expireTime is written every time, 0
        // included.
        if (this.sign != null) {
            jceOutputStream.write(this.sign, 0);
        }
        jceOutputStream.write(this.expireTime, 1);
    }
}
