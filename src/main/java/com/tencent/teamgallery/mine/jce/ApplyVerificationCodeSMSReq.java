/*
 * Wire struct carrying account info, device info and a phone number at tags 0, 1 and 2. All three
 * are read as required, and writeTo writes all three without null checks in the same tag order.
 * Every field should therefore be set before serializing, and a stream missing any tag fails to
 * decode.
 */
package com.tencent.teamgallery.mine.jce;

import com.qq.taf.jce.JceStruct;
import com.tencent.teamgallery.servicemanager.bean.common.AccountInfo;
import com.tencent.teamgallery.servicemanager.bean.common.DeviceInfo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ApplyVerificationCodeSMSReq extends JceStruct{

    public AccountInfo accountInfo = null;

    public DeviceInfo deviceInfo = null;

    public String phone_number = "";

    public ApplyVerificationCodeSMSReq()
    {
    }

    public ApplyVerificationCodeSMSReq(AccountInfo accountInfo, DeviceInfo deviceInfo, String phone_number)
    {
        this.accountInfo = accountInfo;
        this.deviceInfo = deviceInfo;
        this.phone_number = phone_number;
    }
    
    public void readFrom(JceInputStream _ois)
    {
        // The static cache_ instances serve as type templates telling the reader which struct
        // types tags 0 and 1 carry.
        accountInfo = (AccountInfo) _ois.read(cache_accountInfo, 0, true);

        deviceInfo = (DeviceInfo) _ois.read(cache_deviceInfo, 1, true);

        phone_number = _ois.readString(2, true);
    }
    
    public void writeTo(JceOutputStream _oos)
    {
        // No optional fields here: tags 0 to 2 are always written, pairing with the required reads
        // above.
        _oos.write(accountInfo, 0);

        _oos.write(deviceInfo, 1);

        _oos.write(phone_number, 2);
    }

    public static AccountInfo cache_accountInfo = new AccountInfo();

    public static DeviceInfo cache_deviceInfo = new DeviceInfo();
}
