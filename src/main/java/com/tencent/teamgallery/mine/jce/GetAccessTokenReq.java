/*
 * Wire struct holding an AccountInfo at required tag 0. It is decoded with cache_accountInfo as
 * the type template and written back to the same tag.
 */
package com.tencent.teamgallery.mine.jce;

import com.qq.taf.jce.JceStruct;
import com.tencent.teamgallery.servicemanager.bean.common.AccountInfo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class GetAccessTokenReq extends JceStruct{

    public AccountInfo accountInfo = null;

    public GetAccessTokenReq()
    {
    }

    public GetAccessTokenReq(AccountInfo accountInfo)
    {
        this.accountInfo = accountInfo;
    }
    
    public void readFrom(JceInputStream _ois)
    {
        accountInfo = (AccountInfo) _ois.read(cache_accountInfo, 0, true);
    }
    
    public void writeTo(JceOutputStream _oos)
    {
        // Written unconditionally, so a null accountInfo must not reach writeTo; readers also
        // require tag 0.
        _oos.write(accountInfo, 0);
    }

    public static AccountInfo cache_accountInfo = new AccountInfo();
}
