/*
 * Serialises one photo's metadata as a JCE struct with fifteen fields, tagged 0 to 14 in
 * declaration order. readFrom and writeTo must keep the same tag for each field, because the tag,
 * not the position, identifies a field on the wire.
 */
package com.tencent.teamgallery.servicemanager.bean.common;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One cloud photo as the upload, modify, delete and cover requests send it and the photo list
 * returns it. The fields are the ones those jobs set and read.
 */
public final class PhotoInfo extends JceStruct {
    public String filename = "";
    public int width = 0;
    public int height = 0;
    /**
     * Latitude and longitude are floats, so only about seven significant digits of a coordinate
     * survive the round trip.
     */
    public float latitude = 0;
    public float longitude = 0;
    public int rotation = 0;
    public int videoDuration = 0;
    public long size = 0;
    public long date = 0;
    public String sha = "";
    public int albumId = 0;
    public long uploadDate = 0;
    public int fileType = 0;
    public String fileNameExt = "";
    public String note = "";

    public PhotoInfo() {
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The reads follow ascending tags, the same order that writeTo uses.
        this.filename = jceInputStream.readString(0, false);
        // Each numeric read passes the field's current value as its default, so a tag missing from
        // the stream keeps that value.
        this.width = jceInputStream.read(this.width, 1, false);
        this.height = jceInputStream.read(this.height, 2, false);
        this.latitude = jceInputStream.read(this.latitude, 3, false);
        this.longitude = jceInputStream.read(this.longitude, 4, false);
        this.rotation = jceInputStream.read(this.rotation, 5, false);
        this.videoDuration = jceInputStream.read(this.videoDuration, 6, false);
        this.size = jceInputStream.read(this.size, 7, false);
        this.date = jceInputStream.read(this.date, 8, false);
        this.sha = jceInputStream.readString(9, false);
        this.albumId = jceInputStream.read(this.albumId, 10, false);
        this.uploadDate = jceInputStream.read(this.uploadDate, 11, false);
        this.fileType = jceInputStream.read(this.fileType, 12, false);
        this.fileNameExt = jceInputStream.readString(13, false);
        this.note = jceInputStream.readString(14, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Strings are written only when they are non-null, while the eleven numeric fields are
        // always written, 0 included.
        if (this.filename != null) {
            jceOutputStream.write(this.filename, 0);
        }
        jceOutputStream.write(this.width, 1);
        jceOutputStream.write(this.height, 2);
        jceOutputStream.write(this.latitude, 3);
        jceOutputStream.write(this.longitude, 4);
        jceOutputStream.write(this.rotation, 5);
        jceOutputStream.write(this.videoDuration, 6);
        jceOutputStream.write(this.size, 7);
        jceOutputStream.write(this.date, 8);
        if (this.sha != null) {
            jceOutputStream.write(this.sha, 9);
        }
        jceOutputStream.write(this.albumId, 10);
        jceOutputStream.write(this.uploadDate, 11);
        jceOutputStream.write(this.fileType, 12);
        if (this.fileNameExt != null) {
            jceOutputStream.write(this.fileNameExt, 13);
        }
        if (this.note != null) {
            jceOutputStream.write(this.note, 14);
        }
    }
}
