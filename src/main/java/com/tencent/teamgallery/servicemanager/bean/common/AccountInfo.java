/*
 * Encodes the caller's account as four strings at tags 0 to 3 (login key, openId, unionId, teamId)
 * and a nested DeviceInfo at tag 4. Every tag is optional on read. writeTo drops the tag of any
 * null field, so a request with only some fields set carries only those tags.
 */
package com.tencent.teamgallery.servicemanager.bean.common;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The caller's account, carried at tag 0 of the team, album, photo and account requests. The
 * fields are the ones the request builders set (NetWorkManager, the upload and album jobs).
 */
public final class AccountInfo extends JceStruct {
    /**
     * One static DeviceInfo is shared by every AccountInfo as the prototype read uses to decode
     * tag 4; it holds no per-account data.
     */
    public static DeviceInfo cache_device_info = new DeviceInfo();

    public String login_key = "";
    public String openId = "";
    public String unionId = "";
    public String teamId = "";
    public DeviceInfo device_info = null;

    public AccountInfo() {
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.login_key = jceInputStream.readString(0, false);
        this.openId = jceInputStream.readString(1, false);
        this.unionId = jceInputStream.readString(2, false);
        this.teamId = jceInputStream.readString(3, false);
        this.device_info = (DeviceInfo) jceInputStream.read(cache_device_info, 4, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.login_key != null) {
            jceOutputStream.write(this.login_key, 0);
        }
        if (this.openId != null) {
            jceOutputStream.write(this.openId, 1);
        }
        if (this.unionId != null) {
            jceOutputStream.write(this.unionId, 2);
        }
        if (this.teamId != null) {
            jceOutputStream.write(this.teamId, 3);
        }
        if (this.device_info != null) {
            jceOutputStream.write(this.device_info, 4);
        }
    }
}
