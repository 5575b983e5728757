/*
 * Encodes a request pairing a unionid string at tag 0 with a phone number at tag 1; both are
 * required on read and written without null checks, so callers should leave them non-null.
 */
package com.tencent.teamgallery.mine.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SetBindPhoneNumberReq extends JceStruct {
    public SetBindPhoneNumberReq() {
    }

    @Override
    public void readFrom(JceInputStream input) {
        // Fields are read in ascending tag order, matching writeTo.
        this.unionid = input.readString(0, true);
        this.phone_number = input.readString(1, true);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.unionid, 0);
        output.write(this.phone_number, 1);
    }

    public SetBindPhoneNumberReq(String unionid, String phone_number) {
        this.unionid = unionid;
        this.phone_number = phone_number;
    }

    public String unionid = "";
    public String phone_number = "";

}
