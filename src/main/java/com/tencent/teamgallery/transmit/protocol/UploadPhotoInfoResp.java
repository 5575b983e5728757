/*
 * Decodes and encodes a result code at tag 0 and a list of CosUploadCfg at tag 1, both required.
 */
package com.tencent.teamgallery.transmit.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class UploadPhotoInfoResp extends JceStruct {
    public static int cache_retcode;
    public static ArrayList<CosUploadCfg> cache_cosUploadCfg;
    public int retcode = 0;
    public ArrayList<CosUploadCfg> cosUploadCfg = null;

    public void readFrom(JceInputStream input) {
        this.retcode = input.read(this.retcode, 0, true);
        this.cosUploadCfg = (ArrayList)input.read(cache_cosUploadCfg, 1, true);
    }

    public void writeTo(JceOutputStream output) {
        output.write(this.retcode, 0);
        output.write(this.cosUploadCfg, 1);
    }

    public UploadPhotoInfoResp(int retcode, ArrayList<CosUploadCfg> cosUploadCfg) {
        this.retcode = retcode;
        this.cosUploadCfg = cosUploadCfg;
    }

    public UploadPhotoInfoResp() {
    }

    static {
        // One CosUploadCfg in the template list tells the stream the element type for tag 1; since
        // CosUploadCfg requires tags 0 to 6, each decoded entry must carry them.
        cache_cosUploadCfg = new ArrayList();
        CosUploadCfg cfg = new CosUploadCfg();
        cache_cosUploadCfg.add(cfg);
    }
}
