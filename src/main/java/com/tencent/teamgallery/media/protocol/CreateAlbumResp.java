/*
 * Reply that carries an integer return code at tag 0 and an AlbumInfo at tag 1. readFrom treats
 * both tags as required, so a reply missing either one fails to decode instead of leaving the
 * field at its default.
 */
package com.tencent.teamgallery.media.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.teamgallery.servicemanager.bean.common.AlbumInfo;

public final class CreateAlbumResp extends JceStruct {
    public static int cache_retcode;
    /**
     * Shared prototype that tells the decoder to build tag 1 as an AlbumInfo struct.
     */
    public static AlbumInfo cache_albumInfo = new AlbumInfo();
    public int retcode = 0;
    public AlbumInfo albumInfo = null;

    public CreateAlbumResp() {
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.retcode = jceInputStream.read(this.retcode, 0, true);
        this.albumInfo = (AlbumInfo) jceInputStream.read(cache_albumInfo, 1, true);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.retcode, 0);
        jceOutputStream.write(this.albumInfo, 1);
    }

    public CreateAlbumResp(int retcode, AlbumInfo albumInfo) {
        this.retcode = retcode;
        this.albumInfo = albumInfo;
    }
}
