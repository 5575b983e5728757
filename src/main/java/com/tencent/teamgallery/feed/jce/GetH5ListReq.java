/*
 * Request carrying only the caller's AccountInfo at tag 0, read as required and written without a
 * null check. cache_accountInfo is the shared prototype the stream uses to decode that struct.
 */
package com.tencent.teamgallery.feed.jce;

import com.qq.taf.jce.JceStruct;
import com.tencent.teamgallery.servicemanager.bean.common.AccountInfo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class GetH5ListReq extends JceStruct {

    public AccountInfo accountInfo = null;

    public GetH5ListReq() {
    }

    public static AccountInfo cache_accountInfo = new AccountInfo();

    @Override
    public void readFrom(JceInputStream _os) {
        accountInfo = (AccountInfo) _os.read(cache_accountInfo, 0, true);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(accountInfo, 0);
    }

    public GetH5ListReq(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }
}
