package com.tencent.teamgallery.servicemanager.bean.common;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One cloud command (conch): its command id and sequence number, JCE params (SoftUpdateInfo for
 * command 200, NewCommonConchArgs otherwise), and the time control and tips of the update prompt.
 */
public final class Conch extends JceStruct {
    public int cmdId = 0;
    public int conchSeqno = 0;
    public byte[] params = null;
    public TimeCtrl time = null;
    public TipsInfo tips = null;

    @Override
    public void readFrom(JceInputStream is) {
        this.cmdId = is.read(this.cmdId, 0, false);
        this.conchSeqno = is.read(this.conchSeqno, 1, false);
        this.params = is.read(new byte[0], 2, false);
        this.time = (TimeCtrl) is.read(new TimeCtrl(), 3, false);
        this.tips = (TipsInfo) is.read(new TipsInfo(), 4, false);
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.cmdId, 0);
        os.write(this.conchSeqno, 1);
        if (this.params != null) {
            os.write(this.params, 2);
        }
        if (this.time != null) {
            os.write(this.time, 3);
        }
        if (this.tips != null) {
            os.write(this.tips, 4);
        }
    }
}
