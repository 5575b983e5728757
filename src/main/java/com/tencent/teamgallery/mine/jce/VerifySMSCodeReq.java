/*
 * SMS verification request struct with four required fields: AccountInfo at tag 0, DeviceInfo at
 * tag 1, the phone number at tag 2 and the code at tag 3. The static block builds both struct
 * templates once, when the class is loaded, before readFrom can use them.
 */
package com.tencent.teamgallery.mine.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.teamgallery.servicemanager.bean.common.AccountInfo;
import com.tencent.teamgallery.servicemanager.bean.common.DeviceInfo;

/**
 * 检查验证码
 */
public final class VerifySMSCodeReq extends JceStruct {
    public VerifySMSCodeReq() {
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.accountInfo = (AccountInfo)input.read(cache_accountInfo, 0, true);
        this.deviceInfo = (DeviceInfo)input.read(cache_deviceInfo, 1, true);
        this.phone_number = input.readString(2, true);
        this.code = input.readString(3, true);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        // Every field is required, so writeTo emits all four tags without null checks, and callers
        // need to set the two struct fields, which default to null.
        output.write(this.accountInfo, 0);
        output.write(this.deviceInfo, 1);
        output.write(this.phone_number, 2);
        output.write(this.code, 3);
    }

    static {
        cache_accountInfo = new AccountInfo();
        cache_deviceInfo = new DeviceInfo();
    }

    public VerifySMSCodeReq(AccountInfo accountInfo, DeviceInfo deviceInfo, String phone_number, String code) {
        this.accountInfo = accountInfo;
        this.deviceInfo = deviceInfo;
        this.phone_number = phone_number;
        this.code = code;
    }

    /**
     * 账户信息
     */
    public AccountInfo accountInfo = null;
    /**
     * Sent at tag 1, between accountInfo and phone_number.
     */
    public DeviceInfo deviceInfo = null;
     /**
    手机号码
    */
    public String phone_number = "";

      /**
    验证码
    */
    public String code = "";
    public static AccountInfo cache_accountInfo;
    public static DeviceInfo cache_deviceInfo;

}
