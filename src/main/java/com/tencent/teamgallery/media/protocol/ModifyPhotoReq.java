/*
 * Request that pairs an account with a single PhotoInfo at tags 0 and 1, both required on read.
 * Because it carries one struct rather than a list, its photo template is a bare PhotoInfo and
 * needs no seeding block.
 */
package com.tencent.teamgallery.media.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.teamgallery.servicemanager.bean.common.AccountInfo;
import com.tencent.teamgallery.servicemanager.bean.common.PhotoInfo;

public final class ModifyPhotoReq extends JceStruct {

    public static AccountInfo cache_accountInfo = new AccountInfo();
    /**
     * Template that tells the decoder tag 1 holds a PhotoInfo struct.
     */
    public static PhotoInfo cache_photoInfo = new PhotoInfo();
    public AccountInfo accountInfo = null;
    public PhotoInfo photoInfo = null;

    public ModifyPhotoReq() {
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.accountInfo = (AccountInfo) jceInputStream.read(cache_accountInfo, 0, true);
        this.photoInfo = (PhotoInfo) jceInputStream.read(cache_photoInfo, 1, true);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.accountInfo, 0);
        jceOutputStream.write(this.photoInfo, 1);
    }

    public ModifyPhotoReq(AccountInfo accountInfo, PhotoInfo photoInfo) {
        this.accountInfo = accountInfo;
        this.photoInfo = photoInfo;
    }
}
