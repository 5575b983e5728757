/*
 * Carries one integer return code as JCE field tag 0, written and read in the same slot.
 */
package com.tencent.teamgallery.dataupload.feature.protocol;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class SCFeature extends JceStruct {
    public int retCode;
    
    public SCFeature() {
        this.retCode = 0;
    }
    
    @Override
    public void readFrom(final JceInputStream input) {
        // The current value serves as the type hint and default, and the required flag means tag 0
        // must be present.
        this.retCode = input.read(this.retCode, 0, true);
    }
    
    @Override
    public void writeTo(final JceOutputStream output) {
        output.write(this.retCode, 0);
    }
    
    public SCFeature(final int retCode) {
        this.retCode = 0;
        this.retCode = retCode;
    }
}
