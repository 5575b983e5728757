/*
 * Wire message that carries an account and an album name in the JCE tag format. writeTo emits
 * accountInfo at tag 0 and then name at tag 1. readFrom reads the same two tags back, both marked
 * required, so the sending and receiving sides must agree on these tag numbers.
 */
package com.tencent.teamgallery.media.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.teamgallery.servicemanager.bean.common.AccountInfo;

public final class CreateAlbumReq extends JceStruct {

    /**
     * Static template that tells the decoder to build an AccountInfo for tag 0. Every instance
     * shares it during readFrom.
     */
    public static AccountInfo cache_accountInfo = new AccountInfo();
    public AccountInfo accountInfo = null;
    public String name = "";

    public CreateAlbumReq() {
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.accountInfo = (AccountInfo) jceInputStream.read(cache_accountInfo, 0, true);
        this.name = jceInputStream.readString(1, true);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.accountInfo, 0);
        jceOutputStream.write(this.name, 1);
    }

    public CreateAlbumReq(AccountInfo accountInfo, String name) {
        this.accountInfo = accountInfo;
        this.name = name;
    }
}
