/*
 * readFrom reads nothing and writeTo writes nothing, so this struct carries no data either way.
 */
package com.tencent.teamgallery.servicemanager.bean.common;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The time window of a conch.
 */
public final class TimeCtrl extends JceStruct {
    @Override
    public void readFrom(JceInputStream is) {
    }

    @Override
    public void writeTo(JceOutputStream os) {
    }
}
