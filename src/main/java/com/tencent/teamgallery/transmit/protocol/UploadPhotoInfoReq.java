/*
 * Encodes an AccountInfo at tag 0 and a list of PhotoInfo at tag 1, both required, through the JCE
 * stream.
 */
package com.tencent.teamgallery.transmit.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.teamgallery.servicemanager.bean.common.AccountInfo;
import com.tencent.teamgallery.servicemanager.bean.common.PhotoInfo;

import java.util.ArrayList;

public final class UploadPhotoInfoReq extends JceStruct {
    public static AccountInfo cache_accountInfo = new AccountInfo();
    /**
     * The static block gives this list one PhotoInfo so the stream can learn the element type from
     * it when decoding tag 1.
     */
    public static ArrayList<PhotoInfo> cache_uploadPhotoList;
    public AccountInfo accountInfo = null;
    public ArrayList<PhotoInfo> uploadPhotoList = null;

    public void readFrom(JceInputStream input) {
        this.accountInfo = (AccountInfo)input.read(cache_accountInfo, 0, true);
        // The raw ArrayList cast relies on the decoded elements being PhotoInfo, as set by the
        // template.
        this.uploadPhotoList = (ArrayList)input.read(cache_uploadPhotoList, 1, true);
    }

    public void writeTo(JceOutputStream output) {
        output.write(this.accountInfo, 0);
        output.write(this.uploadPhotoList, 1);
    }

    public UploadPhotoInfoReq(AccountInfo accountInfo, ArrayList<PhotoInfo> uploadPhotoList) {
        this.accountInfo = accountInfo;
        this.uploadPhotoList = uploadPhotoList;
    }

    public UploadPhotoInfoReq() {
    }

    static {
        cache_uploadPhotoList = new ArrayList();
        PhotoInfo info = new PhotoInfo();
        cache_uploadPhotoList.add(info);
    }
}
