/*
 * Wraps a single AccountInfo as a JCE request struct at tag 0, read as required and written
 * without a null check; the static block builds the AccountInfo template that readFrom passes to
 * the reader.
 */
package com.tencent.teamgallery.mine.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.teamgallery.servicemanager.bean.common.AccountInfo;

public final class QueryUnRegisterStatusReq extends JceStruct {
    public QueryUnRegisterStatusReq() {
    }

    @Override
    public void readFrom(JceInputStream input) {
        // The static template tells the reader which struct type tag 0 holds.
        this.accountInfo = (AccountInfo)input.read(cache_accountInfo, 0, true);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.accountInfo, 0);
    }

    static {
        cache_accountInfo = new AccountInfo();
    }

    public QueryUnRegisterStatusReq(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    public AccountInfo accountInfo = null;
    public static AccountInfo cache_accountInfo;


}
