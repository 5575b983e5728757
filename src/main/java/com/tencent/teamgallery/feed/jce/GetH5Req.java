/*
 * Request for a single H5 article. AccountInfo and articleId are required at tags 0 and 1, while
 * type and subVersion at tags 2 and 3 are optional. On write, every field except subVersion is
 * emitted unconditionally. A null subVersion is skipped, so the reader sees tag 3 as absent.
 */
package com.tencent.teamgallery.feed.jce;

import com.qq.taf.jce.JceStruct;
import com.tencent.teamgallery.servicemanager.bean.common.AccountInfo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class GetH5Req extends JceStruct {

    public AccountInfo accountInfo = null;
    public String articleId = "";
    public int type = 0;
    public String subVersion = "";

    public GetH5Req() {
    }

    public static AccountInfo cache_accountInfo = new AccountInfo();

    public static int cache_type = 0;

    @Override
    public void readFrom(JceInputStream _os) {
        accountInfo = (AccountInfo) _os.read(cache_accountInfo, 0, true);
        articleId = _os.readString(1, true);
        // An absent tag 2 leaves type at its current value, which is 0 on a freshly built request.
        type = _os.read(type, 2, false);
        subVersion = _os.readString(3, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(accountInfo, 0);
        _os.write(articleId, 1);
        _os.write(type, 2);
        if (null != subVersion) {
            _os.write(subVersion, 3);
        }
    }

    public GetH5Req(AccountInfo accountInfo, String articleId, int type, String subVersion) {
        this.accountInfo = accountInfo;
        this.articleId = articleId;
        this.type = type;
        this.subVersion = subVersion;
    }
}
