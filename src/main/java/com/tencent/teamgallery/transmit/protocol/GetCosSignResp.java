/*
 * Decodes and encodes a result code at tag 0 and a CosKeyConfig at tag 1, both required, so a
 * reply without a config fails to read.
 */
package com.tencent.teamgallery.transmit.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetCosSignResp extends JceStruct {
    public static int cache_retcode;
    /**
     * Filled once in the static block and passed to the stream as the type template for tag 1.
     */
    public static CosKeyConfig cache_config;
    public int retcode = 0;
    public CosKeyConfig config = null;

    public GetCosSignResp() {
    }

    public void readFrom(JceInputStream input) {
        this.retcode = input.read(this.retcode, 0, true);
        this.config = (CosKeyConfig)input.read(cache_config, 1, true);
    }

    public void writeTo(JceOutputStream output) {
        output.write(this.retcode, 0);
        output.write(this.config, 1);
    }

    public GetCosSignResp(int retcode, CosKeyConfig config) {
        this.retcode = retcode;
        this.config = config;
    }

    static {
        cache_config = new CosKeyConfig();
    }
}
