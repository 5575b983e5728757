/*
 * Encodes the app-update params under nine tags: url 0, urlType 1, the nested ProductVer 2, build
 * number 3, package size 4, feature text 5, market 6, the silent-download flag 7 and the nested
 * SilentDownloadInfo 8. Numbers and the flag are always written. Strings and the two nested
 * structs are written only when non-null, so their tags can be absent. Every tag is optional on
 * read.
 */
package com.tencent.teamgallery.push.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The params of conch 200 (app update): where the new package is and what it brings.
 */
public final class SoftUpdateInfo extends JceStruct {
    public String url = "";
    public int urlType = 0;
    public ProductVer newVersion = null;
    public int newBuildno = 0;
    public int newPkgSize = 0;
    public String newFeature = "";
    public String market = "";
    public boolean isSilentDownload = false;
    public SilentDownloadInfo silentDownloadInfo = null;

    @Override
    public void readFrom(JceInputStream is) {
        this.url = is.readString(0, false);
        this.urlType = is.read(this.urlType, 1, false);
        // A fresh ProductVer is built on each call as the prototype for tag 2, instead of a shared
        // static one like the list structs keep.
        this.newVersion = (ProductVer) is.read(new ProductVer(), 2, false);
        this.newBuildno = is.read(this.newBuildno, 3, false);
        this.newPkgSize = is.read(this.newPkgSize, 4, false);
        this.newFeature = is.readString(5, false);
        this.market = is.readString(6, false);
        this.isSilentDownload = is.read(this.isSilentDownload, 7, false);
        // A fresh SilentDownloadInfo is likewise the prototype for tag 8, so the nested prompt
        // decodes with its own five tags.
        this.silentDownloadInfo = (SilentDownloadInfo) is.read(new SilentDownloadInfo(), 8, false);
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.url != null) {
            os.write(this.url, 0);
        }
        os.write(this.urlType, 1);
        if (this.newVersion != null) {
            os.write(this.newVersion, 2);
        }
        os.write(this.newBuildno, 3);
        os.write(this.newPkgSize, 4);
        if (this.newFeature != null) {
            os.write(this.newFeature, 5);
        }
        if (this.market != null) {
            os.write(this.market, 6);
        }
        os.write(this.isSilentDownload, 7);
        if (this.silentDownloadInfo != null) {
            os.write(this.silentDownloadInfo, 8);
        }
    }
}
