package com.tencent.teamgallery.push.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Request of cloud command 11: the command whose conchs the client pulls.
 */
public final class CSPullConchs extends JceStruct {
    public int cmdId = 0;

    @Override
    public void readFrom(JceInputStream is) {
        this.cmdId = is.read(this.cmdId, 0, false);
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.cmdId, 0);
    }
}
