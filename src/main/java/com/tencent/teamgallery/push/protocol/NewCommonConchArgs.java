/*
 * Wraps a conch's string arguments as a list at tag 0. readFrom treats the tag as optional, and
 * writeTo omits it when the list is null.
 */
package com.tencent.teamgallery.push.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * The params of a conch other than command 200: a list of string arguments.
 */
public final class NewCommonConchArgs extends JceStruct {
    static final ArrayList<String> cache_newParam = new ArrayList<>();

    static {
        // The single entry only marks the list's element type as String for read.
        cache_newParam.add("");
    }

    public ArrayList<String> newParam = null;

    @Override
    public void readFrom(JceInputStream is) {
        this.newParam = (ArrayList<String>) is.read(cache_newParam, 0, false);
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.newParam != null) {
            os.write(this.newParam, 0);
        }
    }
}
