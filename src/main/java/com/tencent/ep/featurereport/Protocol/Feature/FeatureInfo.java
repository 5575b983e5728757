/*
 * Carries one JCE feature record: feature id and timestamp in tags 0 and 1 are required, while
 * count, an integer list, a string list, and plugin id and version fill optional tags 2 to 6. The
 * static templates hold one element each so the reader knows each list's element type.
 */
package com.tencent.ep.featurereport.Protocol.Feature;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;

public final class FeatureInfo extends JceStruct {
    public static ArrayList<Integer> intTemplate = new ArrayList<>();
    public static ArrayList<String> strTemplate = new ArrayList<>();
    /**
     * Defaults to 1, which writeTo treats as the value to leave out of the stream.
     */
    public int count = 1;
    public int featureId = 0;
    public ArrayList<Integer> intValues = null;
    public int pluginId = 0;
    public int pluginVer = 0;
    public ArrayList<String> strValues = null;
    public int timestamp = 0;

    static {
        intTemplate.add(0);
        strTemplate.add("");
    }

    @Override
    public JceStruct newInit() {
        return new FeatureInfo();
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.featureId = jceInputStream.readInt(this.featureId, 0, true);
        this.timestamp = jceInputStream.readInt(this.timestamp, 1, true);
        // The current field value is passed as the default, so an absent optional tag keeps the
        // initial value, such as count 1 or pluginId 0.
        this.count = jceInputStream.readInt(this.count, 2, false);
        this.intValues = (ArrayList) jceInputStream.read(intTemplate, 3, false);
        this.strValues = (ArrayList) jceInputStream.read(strTemplate, 4, false);
        this.pluginId = jceInputStream.readInt(this.pluginId, 5, false);
        this.pluginVer = jceInputStream.readInt(this.pluginVer, 6, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.writeInt(this.featureId, 0);
        jceOutputStream.writeInt(this.timestamp, 1);
        // Optional fields equal to their defaults (count 1, null lists, zero plugin id or version)
        // are omitted; readFrom restores the same defaults, so such a record reads back unchanged.
        if (this.count != 1) {
            jceOutputStream.writeInt(this.count, 2);
        }
        if (this.intValues != null) {
            jceOutputStream.write(this.intValues, 3);
        }
        if (this.strValues != null) {
            jceOutputStream.write(this.strValues, 4);
        }
        if (this.pluginId != 0) {
            jceOutputStream.writeInt(this.pluginId, 5);
        }
        if (this.pluginVer != 0) {
            jceOutputStream.writeInt(this.pluginVer, 6);
        }
    }
}
