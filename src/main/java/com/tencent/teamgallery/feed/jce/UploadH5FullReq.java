package com.tencent.teamgallery.feed.jce;

import com.qq.taf.jce.JceStruct;
import com.tencent.teamgallery.servicemanager.bean.common.AccountInfo;

import g.k.b.a.c;
import g.k.b.a.d;

public final class UploadH5FullReq extends JceStruct {

    public AccountInfo accountInfo = null;
    public ArticleInfo H5Info = null;
    public int type = 0;
    /**
     * Separate from ArticleInfo.isDownloadImg. Each travels under its own number (3 here, 11
     * inside H5Info), and neither is copied into the other.
     */
    public boolean isDownloadImg = true;

    public UploadH5FullReq() {
    }

    public static AccountInfo cache_accountInfo = new AccountInfo();

    public static ArticleInfo cache_H5Info = new ArticleInfo();

    public static int cache_type = 0;

    @Override
    public void readFrom(c _os) {
        accountInfo = (AccountInfo) _os.f(cache_accountInfo, 0, true);
        H5Info = (ArticleInfo) _os.f(cache_H5Info, 1, true);
        type = _os.d(type, 2, false);
        isDownloadImg = _os.i(3, false);
    }

    @Override
    public void writeTo(d _os) {
        _os.h(accountInfo, 0);
        _os.h(H5Info, 1);
        _os.f(type, 2);
        // Written as byte 1 or 0. The field defaults to true.
        _os.c((byte)(isDownloadImg ? 1 : 0), 3);
    }

    public UploadH5FullReq(AccountInfo accountInfo, ArticleInfo H5Info, int type, boolean isDownloadImg) {
        this.accountInfo = accountInfo;
        this.H5Info = H5Info;
        this.type = type;
        this.isDownloadImg = isDownloadImg;
    }
}
