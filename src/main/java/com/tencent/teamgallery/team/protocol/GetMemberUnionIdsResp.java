/*
 * Response listing the unionIds of a team's members, with a required return code at tag 0 and an
 * optional list of strings at tag 1.
 */
package com.tencent.teamgallery.team.protocol;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;

/**
 * 获取群内所有人unionId的列表
 */
public final class GetMemberUnionIdsResp extends JceStruct {

    public int retcode;
    public ArrayList<String> unionids;

    public GetMemberUnionIdsResp() {
        retcode = 0;
        unionids = null;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        retcode = jceInputStream.read(retcode, 0, true);
        // The list is optional: writeTo omits it when null, and readFrom accepts its absence.
        unionids = (ArrayList<String>) jceInputStream.read(cache_unionids, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(retcode, 0);
        if (null != unionids) {
            jceOutputStream.write(unionids, 1);
        }
    }

    public GetMemberUnionIdsResp(int retcode, ArrayList<String> unionids) {
        this.retcode = retcode;
        this.unionids = unionids;
    }

    public static int cache_retcode;
    public static ArrayList<String> cache_unionids = new ArrayList<String>();

    static {
        // The one empty-string element gives the stream the list's element type, which it takes
        // from the first entry, so cache_unionids must not be emptied.
        cache_unionids.add("");
    }
}
