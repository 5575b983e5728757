/*
 * Serialises one photo-list entry as a JCE struct, tags 0 to 6. It nests a photo, three pictures
 * and a signature, each read and written by its tag.
 */
package com.tencent.teamgallery.servicemanager.bean.common;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One operation on a photo of an album as the photo list (7681) returns it: operType 1 adds the
 * photo, 2 deletes it, 3 and 4 change it; operTimeMs orders the operations. The pictures and their
 * signature come with it.
 */
public final class PhotoListItem extends JceStruct {
    /**
     * These shared static instances are only passed to read as the type of struct to decode at
     * each tag. The instance fields below receive the decoded results.
     */
    public static PhotoInfo cache_photoInfo = new PhotoInfo();
    public static CosPicInfo cache_origin = new CosPicInfo();
    public static CosPicInfo cache_preview = new CosPicInfo();
    public static CosPicInfo cache_thumbnail = new CosPicInfo();
    public static SignInfo cache_signInfo = new SignInfo();
    public PhotoInfo photoInfo = null;
    public int operType = 0;
    public long operTimeMs = 0;
    public CosPicInfo origin = null;
    public CosPicInfo preview = null;
    public CosPicInfo thumbnail = null;
    public SignInfo signInfo = null;

    public PhotoListItem() {
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Tag 0 is read as required, so decoding fails when the stream lacks it. The other tags
        // are optional, and a nested struct that is absent leaves its field null.
        this.photoInfo = (PhotoInfo) jceInputStream.read(cache_photoInfo, 0, true);
        this.operType = jceInputStream.read(this.operType, 1, false);
        this.operTimeMs = jceInputStream.read(this.operTimeMs, 2, false);
        this.origin = (CosPicInfo) jceInputStream.read(cache_origin, 3, false);
        this.preview = (CosPicInfo) jceInputStream.read(cache_preview, 4, false);
        this.thumbnail = (CosPicInfo) jceInputStream.read(cache_thumbnail, 5, false);
        this.signInfo = (SignInfo) jceInputStream.read(cache_signInfo, 6, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // photoInfo and the two numbers are always written. The four nested structs that follow
        // are written only when they are non-null.
        jceOutputStream.write(this.photoInfo, 0);
        jceOutputStream.write(this.operType, 1);
        jceOutputStream.write(this.operTimeMs, 2);
        if (this.origin != null) {
            jceOutputStream.write(this.origin, 3);
        }
        if (this.preview != null) {
            jceOutputStream.write(this.preview, 4);
        }
        if (this.thumbnail != null) {
            jceOutputStream.write(this.thumbnail, 5);
        }
        if (this.signInfo != null) {
            jceOutputStream.write(this.signInfo, 6);
        }
    }
}
