/*
 * Serializes one conch's receive status as five numeric fields. Task id and task sequence number
 * sit at tags 0 and 1, the conch sequence number at 2, the command id at 3 and the result at 4.
 * readFrom and writeTo must keep the same tag for each field, or the other side reads values into
 * the wrong field.
 */
package com.tencent.teamgallery.push.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Whether one conch was received (result 1) or not (2), sent with command 13.
 */
public final class ConchPushResult extends JceStruct {
    public long taskId = 0L;
    public long taskSeqno = 0L;
    public int conchSeqno = 0;
    public int cmdId = 0;
    public int result = 0;

    @Override
    public void readFrom(JceInputStream is) {
        // Each read passes the field itself as the default, so a tag the sender left out keeps the
        // field at its current value.
        this.taskId = is.read(this.taskId, 0, false);
        this.taskSeqno = is.read(this.taskSeqno, 1, false);
        this.conchSeqno = is.read(this.conchSeqno, 2, false);
        this.cmdId = is.read(this.cmdId, 3, false);
        this.result = is.read(this.result, 4, false);
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.taskId, 0);
        os.write(this.taskSeqno, 1);
        os.write(this.conchSeqno, 2);
        os.write(this.cmdId, 3);
        os.write(this.result, 4);
    }
}
