/*
 * Request for part of an album's photo list. It carries an account, an album id, and a start and
 * an end PhotoPageBucketPtr at tags 0 to 3, and every one is required on read. writeTo and
 * readFrom walk the tags in the same ascending order. Any added field needs a new tag number on
 * both sides.
 */
package com.tencent.teamgallery.media.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.teamgallery.servicemanager.bean.common.AccountInfo;

public final class GetPhotoListReq extends JceStruct {

    public static AccountInfo cache_accountInfo = new AccountInfo();
    /**
     * The start and end pointers each have their own static template. Both only tell the decoder
     * that tags 2 and 3 are PhotoPageBucketPtr structs.
     */
    public static PhotoPageBucketPtr cache_startBucketInfoPtr = new PhotoPageBucketPtr();
    public static PhotoPageBucketPtr cache_endBucketInfoPtr = new PhotoPageBucketPtr();
    public AccountInfo accountInfo = null;
    public int albumId = 0;
    public PhotoPageBucketPtr startBucketInfoPtr = null;
    public PhotoPageBucketPtr endBucketInfoPtr = null;

    public GetPhotoListReq() {
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.accountInfo = (AccountInfo) jceInputStream.read(cache_accountInfo, 0, true);
        this.albumId = jceInputStream.read(this.albumId, 1, true);
        this.startBucketInfoPtr = (PhotoPageBucketPtr) jceInputStream.read(cache_startBucketInfoPtr, 2, true);
        this.endBucketInfoPtr = (PhotoPageBucketPtr) jceInputStream.read(cache_endBucketInfoPtr, 3, true);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.accountInfo, 0);
        jceOutputStream.write(this.albumId, 1);
        // Both pointers must be set before serialising, because readFrom on the other end treats
        // tags 2 and 3 as required.
        jceOutputStream.write(this.startBucketInfoPtr, 2);
        jceOutputStream.write(this.endBucketInfoPtr, 3);
    }

    public GetPhotoListReq(AccountInfo accountInfo, int albumId, PhotoPageBucketPtr startBucketInfoPtr, PhotoPageBucketPtr endBucketInfoPtr) {
        this.accountInfo = accountInfo;
        this.albumId = albumId;
        this.startBucketInfoPtr = startBucketInfoPtr;
        this.endBucketInfoPtr = endBucketInfoPtr;
    }
}
