/*
 * Request that carries an account, an album id and a name string at tags 0, 1 and 2. All three are
 * required when decoding, so a message without the name fails to decode instead of using the empty
 * default.
 */
package com.tencent.teamgallery.media.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.teamgallery.servicemanager.bean.common.AccountInfo;

public final class ModifyAlbumReq extends JceStruct {

    public static AccountInfo cache_accountInfo = new AccountInfo();
    public AccountInfo accountInfo = null;
    public int albumId = 0;
    /**
     * The empty-string default only holds for objects built locally. readFrom always replaces it,
     * since tag 2 is required.
     */
    public String name = "";

    public ModifyAlbumReq() {
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.accountInfo = (AccountInfo) jceInputStream.read(cache_accountInfo, 0, true);
        this.albumId = jceInputStream.read(this.albumId, 1, true);
        this.name = jceInputStream.readString(2, true);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.accountInfo, 0);
        jceOutputStream.write(this.albumId, 1);
        jceOutputStream.write(this.name, 2);
    }

    public ModifyAlbumReq(AccountInfo accountInfo, int albumId, String name) {
        this.accountInfo = accountInfo;
        this.albumId = albumId;
        this.name = name;
    }
}
