package com.tencent.teamgallery.feed.jce;

import com.qq.taf.jce.JceStruct;

import g.k.b.a.c;
import g.k.b.a.d;

/**
 * 编辑者信息
 */
public final class LUserInfo extends JceStruct {

    public String nickname = "";
    public String head_url = "";

    public LUserInfo() {
    }

    @Override
    public void readFrom(c _os) {
        nickname = _os.l(0, false);
        head_url = _os.l(1, false);
    }

    @Override
    public void writeTo(d _os) {
        // A null string is left out of the output. An empty string is still passed to the writer.
        if (null != nickname) {
            _os.j(nickname, 0);
        }
        if (null != head_url) {
            _os.j(head_url, 1);
        }
    }

    public LUserInfo(String nickname, String head_url) {
        this.nickname = nickname;
        this.head_url = head_url;
    }
}
