/*
 * Encodes one album under tags 0 to 5: id, name, creation and modification dates, photo count and
 * space. The cover picture and signature info follow as nested structs at tags 6 and 7. Numbers
 * are always written; the name and the two structs only when non-null. readFrom must keep the tag
 * numbers writeTo uses, or the peer reads, say, photoNum into another field.
 */
package com.tencent.teamgallery.servicemanager.bean.common;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One cloud album as the album list (7677) and album creation (7678) return it.
 */
public final class AlbumInfo extends JceStruct {
    /**
     * These shared static prototypes tell read which struct types tags 6 and 7 hold; they are not
     * data of any one album.
     */
    public static CosPicInfo cache_coverPic = new CosPicInfo();
    public static SignInfo cache_signInfo = new SignInfo();
    public int albumId = 0;
    public String name = "";
    public long createDate = 0;
    public long modifyDate = 0;
    public int photoNum = 0;
    /**
     * albumSpace is a long like the two dates, so its values are not limited to the int range that
     * photoNum has.
     */
    public long albumSpace = 0;
    public CosPicInfo coverPic = null;
    public SignInfo signInfo = null;

    public AlbumInfo() {
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.albumId = jceInputStream.read(this.albumId, 0, false);
        this.name = jceInputStream.readString(1, false);
        this.createDate = jceInputStream.read(this.createDate, 2, false);
        this.modifyDate = jceInputStream.read(this.modifyDate, 3, false);
        this.photoNum = jceInputStream.read(this.photoNum, 4, false);
        this.albumSpace = jceInputStream.read(this.albumSpace, 5, false);
        this.coverPic = (CosPicInfo) jceInputStream.read(cache_coverPic, 6, false);
        this.signInfo = (SignInfo) jceInputStream.read(cache_signInfo, 7, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.albumId, 0);
        if (this.name != null) {
            jceOutputStream.write(this.name, 1);
        }
        jceOutputStream.write(this.createDate, 2);
        jceOutputStream.write(this.modifyDate, 3);
        jceOutputStream.write(this.photoNum, 4);
        jceOutputStream.write(this.albumSpace, 5);
        if (this.coverPic != null) {
            jceOutputStream.write(this.coverPic, 6);
        }
        if (this.signInfo != null) {
            jceOutputStream.write(this.signInfo, 7);
        }
    }
}
