/*
 * Serialises the details of the device a request comes from as a JCE struct. readFrom fills each
 * field from the tag that writeTo writes it under, tags 0 to 6 in declaration order.
 */
package com.tencent.teamgallery.servicemanager.bean.common;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The device a request comes from, inside AccountInfo or at a request's own device_info field.
 * The fields are the ones the request builders set.
 */
public final class DeviceInfo extends JceStruct {
    public int versioncode = 0;
    public int platform = 0;
    public String lc = "";
    public String imei = "";
    public String guid = "";
    public String deviceName = "";
    public String deviceVersion = "";

    public DeviceInfo() {
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Each numeric read passes the field's current value as its default, so a stream that
        // lacks that tag leaves the value unchanged, which is 0 for a fresh object.
        this.versioncode = jceInputStream.read(this.versioncode, 0, false);
        this.platform = jceInputStream.read(this.platform, 1, false);
        this.lc = jceInputStream.readString(2, false);
        this.imei = jceInputStream.readString(3, false);
        this.guid = jceInputStream.readString(4, false);
        this.deviceName = jceInputStream.readString(5, false);
        this.deviceVersion = jceInputStream.readString(6, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // The two ints are always written, even when 0. Each string below is skipped when null, so
        // the peer sees that tag as absent.
        jceOutputStream.write(this.versioncode, 0);
        jceOutputStream.write(this.platform, 1);
        if (this.lc != null) {
            jceOutputStream.write(this.lc, 2);
        }
        if (this.imei != null) {
            jceOutputStream.write(this.imei, 3);
        }
        if (this.guid != null) {
            jceOutputStream.write(this.guid, 4);
        }
        if (this.deviceName != null) {
            jceOutputStream.write(this.deviceName, 5);
        }
        if (this.deviceVersion != null) {
            jceOutputStream.write(this.deviceVersion, 6);
        }
    }
}
