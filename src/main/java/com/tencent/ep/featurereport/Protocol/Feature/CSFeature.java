/*
 * Carries a JCE message with a required list of FeatureInfo records in tag 0. The single empty
 * FeatureInfo in featureTemplate tells the JCE reader the element type of the list it decodes.
 */
package com.tencent.ep.featurereport.Protocol.Feature;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;

public final class CSFeature extends JceStruct {
    public static ArrayList<FeatureInfo> featureTemplate = new ArrayList<>();
    public ArrayList<FeatureInfo> vecFeature = null;

    static {
        featureTemplate.add(new FeatureInfo());
    }

    @Override
    public JceStruct newInit() {
        return new CSFeature();
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.vecFeature = (ArrayList) jceInputStream.read(featureTemplate, 0, true);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.vecFeature, 0);
    }
}
