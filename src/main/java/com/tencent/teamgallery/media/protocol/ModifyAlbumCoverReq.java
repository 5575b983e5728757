/*
 * Request that pairs an account and an album id with a PhotoInfo, at tags 0, 1 and 2, all required
 * on read. The two static templates only tell the decoder which struct types tags 0 and 2 hold.
 * Tag 1 is a plain int and needs no template.
 */
package com.tencent.teamgallery.media.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.teamgallery.servicemanager.bean.common.AccountInfo;
import com.tencent.teamgallery.servicemanager.bean.common.PhotoInfo;

public final class ModifyAlbumCoverReq extends JceStruct {

    public static AccountInfo cache_accountInfo = new AccountInfo();
    public static PhotoInfo cache_photoInfo = new PhotoInfo();
    public AccountInfo accountInfo = null;
    public int albumId = 0;
    public PhotoInfo photoInfo = null;

    public ModifyAlbumCoverReq() {
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.accountInfo = (AccountInfo) jceInputStream.read(cache_accountInfo, 0, true);
        this.albumId = jceInputStream.read(this.albumId, 1, true);
        // Required read. A message without tag 2 fails to decode instead of leaving photoInfo
        // null.
        this.photoInfo = (PhotoInfo) jceInputStream.read(cache_photoInfo, 2, true);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.accountInfo, 0);
        jceOutputStream.write(this.albumId, 1);
        jceOutputStream.write(this.photoInfo, 2);
    }

    /**
     * Stores the given AccountInfo and PhotoInfo references as is, without copying them.
     */
    public ModifyAlbumCoverReq(AccountInfo accountInfo, int albumId, PhotoInfo photoInfo) {
        this.accountInfo = accountInfo;
        this.albumId = albumId;
        this.photoInfo = photoInfo;
    }
}
