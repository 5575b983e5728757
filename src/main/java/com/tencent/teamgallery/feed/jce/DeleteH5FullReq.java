/*
 * Request that pairs the caller's AccountInfo at tag 0 with the ArticleInfo to delete at tag 1.
 * Both tags are read as required, and writeTo emits both without null checks, so both fields
 * should be set before serializing.
 */
package com.tencent.teamgallery.feed.jce;

import com.qq.taf.jce.JceStruct;
import com.tencent.teamgallery.servicemanager.bean.common.AccountInfo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class DeleteH5FullReq extends JceStruct {

    public AccountInfo accountInfo = null;
    public ArticleInfo H5Info = null;

    public DeleteH5FullReq() {
    }

    /**
     * Shared prototypes that tell the stream which struct types to decode for tags 0 and 1.
     */
    public static AccountInfo cache_accountInfo = new AccountInfo();

    public static ArticleInfo cache_H5Info = new ArticleInfo();

    @Override
    public void readFrom(JceInputStream _os) {
        accountInfo = (AccountInfo) _os.read(cache_accountInfo, 0, true);
        H5Info = (ArticleInfo) _os.read(cache_H5Info, 1, true);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(accountInfo, 0);
        _os.write(H5Info, 1);
    }

    public DeleteH5FullReq(AccountInfo accountInfo, ArticleInfo H5Info) {
        this.accountInfo = accountInfo;
        this.H5Info = H5Info;
    }
}
