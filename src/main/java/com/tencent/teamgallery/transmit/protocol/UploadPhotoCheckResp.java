/*
 * Carries a result code at JCE tag 0 and a check delay at tag 2, both required; tag 1 is not used
 * here.
 */
package com.tencent.teamgallery.transmit.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class UploadPhotoCheckResp extends JceStruct {
    public static int cache_retcode;
    public int retcode = 0;
    /**
     * 2000 only lasts for an instance built with the no-arg constructor, since readFrom requires
     * tag 2.
     */
    public int checkDelayTime = 2000;

    public UploadPhotoCheckResp() {
    }

    public void readFrom(JceInputStream input) {
        this.retcode = input.read(this.retcode, 0, true);
        this.checkDelayTime = input.read(this.checkDelayTime, 2, true);
    }

    public void writeTo(JceOutputStream output) {
        output.write(this.retcode, 0);
        output.write(this.checkDelayTime, 2);
    }

    public UploadPhotoCheckResp(int retcode, int checkDelayTime) {
        this.retcode = retcode;
        this.checkDelayTime = checkDelayTime;
    }
}
