/*
 * Wraps one AccountInfo as the single required JCE tag 0 and reads or writes it in that slot.
 */
package com.tencent.teamgallery.transmit.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.teamgallery.servicemanager.bean.common.AccountInfo;

public final class GetCosSignReq extends JceStruct {
    /**
     * Shared template that tells the stream which struct type to decode; readFrom casts the result
     * back to AccountInfo.
     */
    public static AccountInfo cache_accountInfo = new AccountInfo();
    public AccountInfo accountInfo = null;

    public void readFrom(JceInputStream input) {
        this.accountInfo = (AccountInfo)input.read(cache_accountInfo, 0, true);
    }

    public void writeTo(JceOutputStream output) {
        output.write(this.accountInfo, 0);
    }

    public GetCosSignReq(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    public GetCosSignReq() {
    }
}
