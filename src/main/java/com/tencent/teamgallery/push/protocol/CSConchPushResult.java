/*
 * Carries a list of ConchPushResult entries at JCE tag 0. On read the tag is optional. writeTo
 * leaves the tag out entirely when the list is null.
 */
package com.tencent.teamgallery.push.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * Request of command 13: receive results of conchs.
 */
public final class CSConchPushResult extends JceStruct {
    /**
     * The single blank entry is only the element prototype: it tells read which struct type to
     * decode each list item into.
     */
    static final ArrayList<ConchPushResult> cache_conchResultList = new ArrayList<>();

    static {
        cache_conchResultList.add(new ConchPushResult());
    }

    public ArrayList<ConchPushResult> conchResultList = null;

    @Override
    public void readFrom(JceInputStream is) {
        this.conchResultList = (ArrayList<ConchPushResult>) is.read(cache_conchResultList, 0, false);
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.conchResultList != null) {
            os.write(this.conchResultList, 0);
        }
    }
}
