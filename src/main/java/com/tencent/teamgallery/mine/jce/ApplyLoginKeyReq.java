/*
 * Wire struct holding a union id at required tag 0 and device info at optional tag 1. writeTo and
 * readFrom must use the same tag numbers, or messages written by one side fail to decode on the
 * other.
 */
package com.tencent.teamgallery.mine.jce;

import com.qq.taf.jce.JceStruct;
import com.tencent.teamgallery.servicemanager.bean.common.DeviceInfo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ApplyLoginKeyReq extends JceStruct{

    public String unionid = "";

    public DeviceInfo device_info = null;

    public ApplyLoginKeyReq()
    {
    }

    public ApplyLoginKeyReq(String unionid, DeviceInfo device_info)
    {
        this.unionid = unionid;
        this.device_info = device_info;
    }
    
    public void readFrom(JceInputStream _ois)
    {
        unionid = _ois.readString(0, true);

        // cache_device_info is passed as the template that tells the reader which struct type tag
        // 1 holds; tag 1 is read as optional.
        device_info = (DeviceInfo) _ois.read(cache_device_info, 1, false);
    }
    
    public void writeTo(JceOutputStream _oos)
    {
        _oos.write(unionid, 0);

        // A null device_info is simply left out of the stream, which the optional read of tag 1
        // accepts.
        if (device_info != null) {
            _oos.write(device_info, 1);
        }
    }

    public static DeviceInfo cache_device_info = new DeviceInfo();
}
