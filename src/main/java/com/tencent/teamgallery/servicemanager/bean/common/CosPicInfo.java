package com.tencent.teamgallery.servicemanager.bean.common;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Where one picture of a photo or album cover lies in cloud storage: its path, the sha of that
 * picture and the query that selects its size. The album and photo lists carry it as coverPic,
 * origin, preview and thumbnail.
 */
public final class CosPicInfo extends JceStruct {
    public String cosPath = "";
    public String sha = "";
    public String queryParameters = "";

    public CosPicInfo() {
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.cosPath = jceInputStream.readString(0, false);
        this.sha = jceInputStream.readString(1, false);
        this.queryParameters = jceInputStream.readString(2, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.cosPath != null) {
            jceOutputStream.write(this.cosPath, 0);
        }
        if (this.sha != null) {
            jceOutputStream.write(this.sha, 1);
        }
        if (this.queryParameters != null) {
            jceOutputStream.write(this.queryParameters, 2);
        }
    }
}
