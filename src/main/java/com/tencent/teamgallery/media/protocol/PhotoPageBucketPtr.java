/*
 * Position made of two integers: bucketId at tag 0 and elemPos at tag 1, both required on read.
 * GetPhotoListReq and GetPhotoListResp nest it as their start and end pointers.
 */
package com.tencent.teamgallery.media.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PhotoPageBucketPtr extends JceStruct {
    public int bucketId = 0;
    public int elemPos = 0;

    public PhotoPageBucketPtr() {
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.bucketId = jceInputStream.read(this.bucketId, 0, true);
        this.elemPos = jceInputStream.read(this.elemPos, 1, true);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.bucketId, 0);
        jceOutputStream.write(this.elemPos, 1);
    }

    /**
     * Value constructor. For example, new PhotoPageBucketPtr(3, 0) encodes 3 at tag 0 and 0 at tag
     * 1.
     */
    public PhotoPageBucketPtr(int bucketId, int elemPos) {
        this.bucketId = bucketId;
        this.elemPos = elemPos;
    }
}
