/*
 * Serializes a three-part version as ints at tags 0, 1 and 2. For example, version 1.2.3 goes out
 * as pversion 1, cversion 2, hotfix 3. All three are always written, and each read keeps the
 * field's current value when its tag is missing.
 */
package com.tencent.teamgallery.push.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A product version, pversion.cversion.hotfix.
 */
public final class ProductVer extends JceStruct {
    public int pversion = 0;
    public int cversion = 0;
    public int hotfix = 0;

    @Override
    public void readFrom(JceInputStream is) {
        this.pversion = is.read(this.pversion, 0, false);
        this.cversion = is.read(this.cversion, 1, false);
        this.hotfix = is.read(this.hotfix, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.pversion, 0);
        os.write(this.cversion, 1);
        os.write(this.hotfix, 2);
    }
}
