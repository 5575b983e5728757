/*
 * Carries a JCE message with an optional list of integer ids in tag 0. The one element of
 * idTemplate gives the reader the list's element type; a missing field leaves idValues null, and a
 * null list is omitted when writing.
 */
package com.tencent.ep.featurereport.Protocol.Feature;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;

public final class FeatureBlackList extends JceStruct {
    public static ArrayList<Integer> idTemplate = new ArrayList<>();
    public ArrayList<Integer> idValues = null;

    static {
        idTemplate.add(0);
    }

    @Override
    public JceStruct newInit() {
        return new FeatureBlackList();
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.idValues = (ArrayList) jceInputStream.read(idTemplate, 0, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.idValues != null) {
            jceOutputStream.write(this.idValues, 0);
        }
    }
}
