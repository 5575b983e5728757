/*
 * Pairs a required return code at tag 0 with an optional integer status at tag 1; both are plain
 * ints, so writeTo always emits both tags.
 */
package com.tencent.teamgallery.mine.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QueryUnRegisterStatusResp extends JceStruct {
    public QueryUnRegisterStatusResp() {
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.retcode = input.read(this.retcode, 0, true);
        // Passing the current value as the fallback keeps 0, or whatever the constructor set, when
        // tag 1 is absent.
        this.unregisterable_status = input.read(this.unregisterable_status, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.retcode, 0);
        output.write(this.unregisterable_status, 1);
    }

    public QueryUnRegisterStatusResp(int retcode, int unregisterable_status) {
        this.retcode = retcode;
        this.unregisterable_status = unregisterable_status;
    }

    public static int cache_retcode;
    public int retcode = 0;
    public int unregisterable_status = 0;
    public static int cache_unregisterable_status;

}
