/*
 * Decodes the reply to a conch pull: an int result at tag 0 and a list of ConchTask entries at tag
 * 1. The result is always written, while the list tag is left out when the list is null.
 */
package com.tencent.teamgallery.push.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * Answer of cloud command 11: result 0 and the tasks carrying conchs, or a negative result.
 */
public final class SCPullConchs extends JceStruct {
    static final ArrayList<ConchTask> cache_conchTaskList = new ArrayList<>();

    static {
        // A blank ConchTask is the prototype read uses for each list entry, and each of those
        // entries in turn decodes its own Conch list.
        cache_conchTaskList.add(new ConchTask());
    }

    public int result = 0;
    public ArrayList<ConchTask> conchTaskList = null;

    @Override
    public void readFrom(JceInputStream is) {
        this.result = is.read(this.result, 0, false);
        this.conchTaskList = (ArrayList<ConchTask>) is.read(cache_conchTaskList, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.result, 0);
        if (this.conchTaskList != null) {
            os.write(this.conchTaskList, 1);
        }
    }
}
