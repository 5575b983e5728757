/*
 * Pairs an AccountInfo with one PhotoInfo, carried as required JCE tags 0 and 1; readFrom and
 * writeTo use the same tags in the same order.
 */
package com.tencent.teamgallery.transmit.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.teamgallery.servicemanager.bean.common.AccountInfo;
import com.tencent.teamgallery.servicemanager.bean.common.PhotoInfo;

public final class UploadPhotoCheckReq extends JceStruct {
    /**
     * Both static instances serve only as type templates for the stream reads; the decoded values
     * are cast back and stored in the instance fields.
     */
    public static AccountInfo cache_accountInfo = new AccountInfo();
    public static PhotoInfo cache_photoInfo = new PhotoInfo();
    public AccountInfo accountInfo = null;
    public PhotoInfo photoInfo = null;

    public void readFrom(JceInputStream input) {
        this.accountInfo = (AccountInfo)input.read(cache_accountInfo, 0, true);
        this.photoInfo = (PhotoInfo)input.read(cache_photoInfo, 1, true);
    }

    public void writeTo(JceOutputStream output) {
        output.write(this.accountInfo, 0);
        output.write(this.photoInfo, 1);
    }

    public UploadPhotoCheckReq(AccountInfo accountInfo, PhotoInfo photoInfo) {
        this.accountInfo = accountInfo;
        this.photoInfo = photoInfo;
    }

    public UploadPhotoCheckReq() {
    }
}
