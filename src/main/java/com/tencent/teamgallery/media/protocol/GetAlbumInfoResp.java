/*
 * Reply listing AlbumInfo records along with a return code, an update time and an optional URL
 * prefix. Tags 0 through 2 are required on read and tag 3 is optional. writeTo omits tag 3 when
 * urlPrefix is null, so output built with a null prefix still decodes.
 */
package com.tencent.teamgallery.media.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.teamgallery.servicemanager.bean.common.AlbumInfo;

import java.util.ArrayList;

public final class GetAlbumInfoResp extends JceStruct {
    public static int cache_retcode;
    public static ArrayList<AlbumInfo> cache_albumInfoList = new ArrayList<>();
    public int retcode = 0;
    public ArrayList<AlbumInfo> albumInfoList = null;
    public long updateTime = 0;
    public String urlPrefix = "";

    static {
        // The decoder builds each list element from the type of the template's first entry. This
        // block puts one AlbumInfo there.
        AlbumInfo albumInfo = new AlbumInfo();
        cache_albumInfoList.add(albumInfo);
    }

    public GetAlbumInfoResp() {
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.retcode = jceInputStream.read(this.retcode, 0, true);
        this.albumInfoList = (ArrayList) jceInputStream.read(cache_albumInfoList, 1, true);
        this.updateTime = jceInputStream.read(this.updateTime, 2, true);
        // Optional read, so a missing tag 3 does not make readFrom throw.
        this.urlPrefix = jceInputStream.readString(3, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.retcode, 0);
        jceOutputStream.write(this.albumInfoList, 1);
        jceOutputStream.write(this.updateTime, 2);
        // A null urlPrefix writes no tag 3 at all. This matches the optional read of tag 3.
        if (this.urlPrefix != null) {
            jceOutputStream.write(this.urlPrefix, 3);
        }
    }

    public GetAlbumInfoResp(int retcode, ArrayList<AlbumInfo> albumInfoList, long updateTime, String urlPrefix) {
        this.retcode = retcode;
        this.albumInfoList = albumInfoList;
        this.updateTime = updateTime;
        this.urlPrefix = urlPrefix;
    }
}
