/*
 * Request that pairs an account with a list of PhotoInfo entries, at tags 0 and 1, both required
 * on read. The static templates give the decoder the struct types it needs, including the element
 * type of the list.
 */
package com.tencent.teamgallery.media.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.teamgallery.servicemanager.bean.common.AccountInfo;
import com.tencent.teamgallery.servicemanager.bean.common.PhotoInfo;

import java.util.ArrayList;

public final class DeletePhotoReq extends JceStruct {
    public static AccountInfo cache_accountInfo = new AccountInfo();
    public static ArrayList<PhotoInfo> cache_photoList = new ArrayList<>();
    public AccountInfo accountInfo = null;
    public ArrayList<PhotoInfo> photoList = null;

    static {
        // The decoder takes the first entry of a template list as the prototype for the list's
        // elements. This block seeds the list with one PhotoInfo before any readFrom call uses it.
        PhotoInfo photoInfo = new PhotoInfo();
        cache_photoList.add(photoInfo);
    }

    public DeletePhotoReq() {
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.accountInfo = (AccountInfo) jceInputStream.read(cache_accountInfo, 0, true);
        // Raw cast. The list contents come from the PhotoInfo template, so elements can be read as
        // PhotoInfo.
        this.photoList = (ArrayList) jceInputStream.read(cache_photoList, 1, true);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.accountInfo, 0);
        jceOutputStream.write(this.photoList, 1);
    }

    /**
     * Stores the given list reference as is, without copying.
     */
    public DeletePhotoReq(AccountInfo accountInfo, ArrayList<PhotoInfo> photoList) {
        this.accountInfo = accountInfo;
        this.photoList = photoList;
    }
}
