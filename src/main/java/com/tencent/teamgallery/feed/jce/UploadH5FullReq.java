/*
 * Upload request carrying the caller's AccountInfo and the full ArticleInfo as required tags 0 and
 * 1, plus an optional type at tag 2 and an isDownloadImg flag at tag 3. All four fields are
 * written unconditionally, the flag as a byte of 1 or 0. The flag exists both here and inside
 * ArticleInfo at that struct's tag 11, and the two are serialized independently.
 */
package com.tencent.teamgallery.feed.jce;

import com.qq.taf.jce.JceStruct;
import com.tencent.teamgallery.servicemanager.bean.common.AccountInfo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class UploadH5FullReq extends JceStruct {

    public AccountInfo accountInfo = null;
    public ArticleInfo H5Info = null;
    public int type = 0;
    public boolean isDownloadImg = true;

    public UploadH5FullReq() {
    }

    public static AccountInfo cache_accountInfo = new AccountInfo();

    public static ArticleInfo cache_H5Info = new ArticleInfo();

    public static int cache_type = 0;

    @Override
    public void readFrom(JceInputStream _os) {
        accountInfo = (AccountInfo) _os.read(cache_accountInfo, 0, true);
        H5Info = (ArticleInfo) _os.read(cache_H5Info, 1, true);
        type = _os.read(type, 2, false);
        // A missing tag 3 keeps the current value, which is true on a fresh object.
        isDownloadImg = _os.read(isDownloadImg, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(accountInfo, 0);
        _os.write(H5Info, 1);
        _os.write(type, 2);
        _os.write((byte)(isDownloadImg ? 1 : 0), 3);
    }

    public UploadH5FullReq(AccountInfo accountInfo, ArticleInfo H5Info, int type, boolean isDownloadImg) {
        this.accountInfo = accountInfo;
        this.H5Info = H5Info;
        this.type = type;
        this.isDownloadImg = isDownloadImg;
    }
}
