package com.tencent.teamgallery.servicemanager.bean.common;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * How a conch is put to the user: askType 1 force, 2 optional; type the kind of tip.
 */
public final class TipsInfo extends JceStruct {
    public int askType = 0;
    public int type = 0;

    @Override
    public void readFrom(JceInputStream is) {
        this.askType = is.read(this.askType, 0, false);
        this.type = is.read(this.type, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.askType, 0);
        os.write(this.type, 1);
    }
}
