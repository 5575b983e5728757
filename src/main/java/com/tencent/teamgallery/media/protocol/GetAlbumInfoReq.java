/*
 * Request for album information for an account. accountInfo at tag 0 is required on read, while
 * albumId at tag 1 is optional on read even though writeTo always emits it.
 */
package com.tencent.teamgallery.media.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.teamgallery.servicemanager.bean.common.AccountInfo;

public final class GetAlbumInfoReq extends JceStruct {

    public static AccountInfo cache_accountInfo = new AccountInfo();
    public AccountInfo accountInfo = null;
    public int albumId = 0;

    public GetAlbumInfoReq() {
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.accountInfo = (AccountInfo) jceInputStream.read(cache_accountInfo, 0, true);
        // With the optional flag, a missing tag 1 is not an error. albumId then keeps the value
        // passed in, which is 0 on a newly built instance.
        this.albumId = jceInputStream.read(this.albumId, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.accountInfo, 0);
        jceOutputStream.write(this.albumId, 1);
    }

    public GetAlbumInfoReq(AccountInfo accountInfo, int albumId) {
        this.accountInfo = accountInfo;
        this.albumId = albumId;
    }
}
