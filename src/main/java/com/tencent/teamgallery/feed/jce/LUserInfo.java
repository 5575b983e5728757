/*
 * Editor entry holding a nickname at tag 0 and a head_url at tag 1, both optional. ArticleInfo
 * carries a list of these at its tag 10. Null fields are skipped on write, so they decode as
 * absent.
 */
package com.tencent.teamgallery.feed.jce;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

/**
 * 编辑者信息
 */
public final class LUserInfo extends JceStruct {

    public String nickname = "";
    public String head_url = "";

    public LUserInfo() {
    }

    @Override
    public void readFrom(JceInputStream _os) {
        nickname = _os.readString(0, false);
        head_url = _os.readString(1, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != nickname) {
            _os.write(nickname, 0);
        }
        if (null != head_url) {
            _os.write(head_url, 1);
        }
    }

    public LUserInfo(String nickname, String head_url) {
        this.nickname = nickname;
        this.head_url = head_url;
    }
}
