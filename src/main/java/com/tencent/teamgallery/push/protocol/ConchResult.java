package com.tencent.teamgallery.push.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The execution result of one conch, sent with command 21.
 */
public final class ConchResult extends JceStruct {
    /**
     * Encodes one conch execution result as nine numeric fields, under tags 0 to 8 in declaration
     * order, from taskId to time. writeTo writes all nine unconditionally, so zero values still
     * appear in the output. readFrom reads every tag as optional, with the same numbering.
     */
    public long taskId = 0L;
    public long taskSeqno = 0L;
    public int action = 0;
    public int conchSeqno = 0;
    public int cmdId = 0;
    public int phase = 0;
    public int result = 0;
    public int confirmType = 0;
    public int time = 0;

    @Override
    public void readFrom(JceInputStream is) {
        // Passing each field as its own default keeps that value whenever the sender omitted the
        // tag. Shifting a tag on one side only would scramble the fields after it.
        this.taskId = is.read(this.taskId, 0, false);
        this.taskSeqno = is.read(this.taskSeqno, 1, false);
        this.action = is.read(this.action, 2, false);
        this.conchSeqno = is.read(this.conchSeqno, 3, false);
        this.cmdId = is.read(this.cmdId, 4, false);
        this.phase = is.read(this.phase, 5, false);
        this.result = is.read(this.result, 6, false);
        this.confirmType = is.read(this.confirmType, 7, false);
        this.time = is.read(this.time, 8, false);
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.taskId, 0);
        os.write(this.taskSeqno, 1);
        os.write(this.action, 2);
        os.write(this.conchSeqno, 3);
        os.write(this.cmdId, 4);
        os.write(this.phase, 5);
        os.write(this.result, 6);
        os.write(this.confirmType, 7);
        os.write(this.time, 8);
    }
}
