/*
 * Holds one server task: its id and sequence number at tags 0 and 1, and its list of Conch entries
 * at tag 2. The two numbers are always written. The list is written only when non-null, so a task
 * without a list simply has no tag 2 in the output.
 */
package com.tencent.teamgallery.push.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import com.tencent.teamgallery.servicemanager.bean.common.Conch;
import java.util.ArrayList;

/**
 * One task of the server: its id and sequence number and the conchs it delivers.
 */
public final class ConchTask extends JceStruct {
    /**
     * One blank Conch is the element prototype read needs to decode each entry of the tag-2 list.
     */
    static final ArrayList<Conch> cache_conchList = new ArrayList<>();

    static {
        cache_conchList.add(new Conch());
    }

    public long taskId = 0L;
    public long taskSeqno = 0L;
    public ArrayList<Conch> conchList = null;

    @Override
    public void readFrom(JceInputStream is) {
        this.taskId = is.read(this.taskId, 0, false);
        this.taskSeqno = is.read(this.taskSeqno, 1, false);
        this.conchList = (ArrayList<Conch>) is.read(cache_conchList, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.taskId, 0);
        os.write(this.taskSeqno, 1);
        if (this.conchList != null) {
            os.write(this.conchList, 2);
        }
    }
}
