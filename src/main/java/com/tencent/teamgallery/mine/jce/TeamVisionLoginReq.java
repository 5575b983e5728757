/*
 * Login request struct with a required auth code string at tag 0 and a required DeviceInfo at tag
 * 1, serialised through the JCE stream methods. The static block creates the DeviceInfo template
 * before any readFrom call can run.
 */
package com.tencent.teamgallery.mine.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.teamgallery.servicemanager.bean.common.DeviceInfo;

/**
 * 登录接口
 */
public final class TeamVisionLoginReq extends JceStruct {
    public TeamVisionLoginReq() {
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.auth_code = input.readString(0, true);
        // Tag 1 is required, so writeTo emits device_info with no null check.
        this.device_info = (DeviceInfo)input.read(cache_device_info, 1, true);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.auth_code, 0);
        output.write(this.device_info, 1);
    }

    static {
        cache_device_info = new DeviceInfo();
    }

    public TeamVisionLoginReq(String auth_code, DeviceInfo device_info) {
        this.auth_code = auth_code;
        this.device_info = device_info;
    }

    public String auth_code = "";
    public DeviceInfo device_info = null;
    public static DeviceInfo cache_device_info;

}
