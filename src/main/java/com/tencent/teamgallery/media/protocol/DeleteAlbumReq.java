/*
 * Request that names an album by integer id for an account. accountInfo (tag 0) and albumId (tag
 * 1) are written in that order, and both are required on read.
 */
package com.tencent.teamgallery.media.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.teamgallery.servicemanager.bean.common.AccountInfo;

public final class DeleteAlbumReq extends JceStruct {

    /**
     * Static template used to tell the decoder which struct type tag 0 holds. All instances share
     * the one object.
     */
    public static AccountInfo cache_accountInfo = new AccountInfo();
    public AccountInfo accountInfo = null;
    public int albumId = 0;

    public DeleteAlbumReq() {
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.accountInfo = (AccountInfo) jceInputStream.read(cache_accountInfo, 0, true);
        this.albumId = jceInputStream.read(this.albumId, 1, true);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.accountInfo, 0);
        jceOutputStream.write(this.albumId, 1);
    }

    public DeleteAlbumReq(AccountInfo accountInfo, int albumId) {
        this.accountInfo = accountInfo;
        this.albumId = albumId;
    }
}
