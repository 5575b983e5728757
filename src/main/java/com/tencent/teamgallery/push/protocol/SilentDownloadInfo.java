/*
 * Encodes the silent-download prompt: title and msg at tags 0 and 1, the type and askType ints at
 * 2 and 3, and url at 4. writeTo null-checks only the three strings, so a null string drops its
 * tag while both ints are always written. readFrom treats every tag as optional.
 */
package com.tencent.teamgallery.push.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * How the server asks for a silent download, inside SoftUpdateInfo.
 */
public final class SilentDownloadInfo extends JceStruct {
    public String title = "";
    public String msg = "";
    public int type = 0;
    public int askType = 0;
    public String url = "";

    @Override
    public void readFrom(JceInputStream is) {
        this.title = is.readString(0, false);
        this.msg = is.readString(1, false);
        this.type = is.read(this.type, 2, false);
        this.askType = is.read(this.askType, 3, false);
        this.url = is.readString(4, false);
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.title != null) {
            os.write(this.title, 0);
        }
        if (this.msg != null) {
            os.write(this.msg, 1);
        }
        os.write(this.type, 2);
        os.write(this.askType, 3);
        if (this.url != null) {
            os.write(this.url, 4);
        }
    }
}
