/*
 * Encodes a list of FeatureInfo records as field tag 0 in the JCE format, and uses a static
 * one-element list as the template when decoding it.
 */
package com.tencent.teamgallery.dataupload.feature.protocol;

import com.qq.taf.jce.JceStruct;
import com.tencent.ep.featurereport.Protocol.Feature.FeatureInfo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;

public final class CSFeature extends JceStruct {
    public static ArrayList<FeatureInfo> cache_vecFeature;
    public ArrayList<FeatureInfo> vecFeature;
    
    static {
        // The JCE reader takes the element type from this list's contents, so it must keep its
        // single placeholder element for readFrom to build FeatureInfo items.
        cache_vecFeature = new ArrayList<FeatureInfo>();
        final FeatureInfo info = new FeatureInfo();
        CSFeature.cache_vecFeature.add(info);
    }
    
    public CSFeature() {
        this.vecFeature = null;
    }
    
    @Override
    public void readFrom(final JceInputStream input) {
        // Tag 0 is read with the required flag set, so it must be present in the input stream.
        this.vecFeature = (ArrayList<FeatureInfo>)input.read(CSFeature.cache_vecFeature, 0, true);
    }
    
    @Override
    public void writeTo(final JceOutputStream output) {
        output.write(this.vecFeature, 0);
    }
    
    public CSFeature(final ArrayList<FeatureInfo> vecFeature) {
        this.vecFeature = null;
        this.vecFeature = vecFeature;
    }
}
