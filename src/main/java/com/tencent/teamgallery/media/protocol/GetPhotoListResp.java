/*
 * Reply that carries a list of PhotoListItem entries together with a start and an end
 * PhotoPageBucketPtr, a completion flag and an optional URL prefix. This mirrors the pointer pair
 * in GetPhotoListReq. Tags 0 to 4 are required on read and tag 5 is optional. The flag is sent as
 * a byte, and the prefix is left out when null.
 */
package com.tencent.teamgallery.media.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.teamgallery.servicemanager.bean.common.PhotoListItem;

import java.util.ArrayList;

public final class GetPhotoListResp extends JceStruct {
    public static int cache_retcode;
    public static ArrayList<PhotoListItem> cache_photoList = new ArrayList<>();
    public static PhotoPageBucketPtr cache_startBucketInfoPtr = new PhotoPageBucketPtr();
    public static PhotoPageBucketPtr cache_endBucketInfoPtr = new PhotoPageBucketPtr();
    public int retcode = 0;
    public ArrayList<PhotoListItem> photoList = null;
    public PhotoPageBucketPtr startBucketInfoPtr = null;
    public PhotoPageBucketPtr endBucketInfoPtr = null;
    /**
     * Defaults to true, so an instance built with the no-argument constructor reports finished
     * until readFrom or a caller changes it.
     */
    public boolean isFinish = true;
    public String urlPrefix = "";

    static {
        // Seeds the template list with one PhotoListItem, because the decoder builds each list
        // element from the type of the first entry.
        PhotoListItem photoListItem = new PhotoListItem();
        cache_photoList.add(photoListItem);
    }

    public GetPhotoListResp() {
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.retcode = jceInputStream.read(this.retcode, 0, true);
        this.photoList = (ArrayList) jceInputStream.read(cache_photoList, 1, true);
        this.startBucketInfoPtr = (PhotoPageBucketPtr) jceInputStream.read(cache_startBucketInfoPtr, 2, true);
        this.endBucketInfoPtr = (PhotoPageBucketPtr) jceInputStream.read(cache_endBucketInfoPtr, 3, true);
        // The JCE boolean read takes a byte and treats any nonzero value as true. This matches the
        // 1 or 0 that writeTo sends.
        this.isFinish = jceInputStream.read(this.isFinish, 4, true);
        this.urlPrefix = jceInputStream.readString(5, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.retcode, 0);
        jceOutputStream.write(this.photoList, 1);
        jceOutputStream.write(this.startBucketInfoPtr, 2);
        jceOutputStream.write(this.endBucketInfoPtr, 3);
        // Sent explicitly as byte 1 or 0. For example, isFinish false goes out as 0 and decodes
        // back to false.
        jceOutputStream.write((byte) (this.isFinish ? 1 : 0), 4);
        // A null urlPrefix leaves out tag 5, which the reader accepts because that tag is
        // optional.
        if (this.urlPrefix != null) {
            jceOutputStream.write(this.urlPrefix, 5);
        }
    }

    public GetPhotoListResp(int retcode, ArrayList<PhotoListItem> photoList, PhotoPageBucketPtr startBucketInfoPtr, PhotoPageBucketPtr endBucketInfoPtr, boolean isFinish, String urlPrefix) {
        this.retcode = retcode;
        this.photoList = photoList;
        this.startBucketInfoPtr = startBucketInfoPtr;
        this.endBucketInfoPtr = endBucketInfoPtr;
        this.isFinish = isFinish;
        this.urlPrefix = urlPrefix;
    }
}
