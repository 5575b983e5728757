/*
 * Pairs a source and an action as one permission entry, encoded under tags 0 and 1, both required
 * on read and always written. TeamMemberInfo keeps a list of these, and SetPermissionReq carries
 * the same two ints next to a team and member id.
 */
package com.tencent.teamgallery.team.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PermissionItem extends JceStruct {
    public static int cache_source = 0;
    public static int cache_action = 0;
    public int source = 0;
    public int action = 0;

    public PermissionItem() {
    }

    @Override
    public void readFrom(JceInputStream inputStream) {
        this.source = inputStream.read(this.source, 0, true);
        this.action = inputStream.read(this.action, 1, true);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.source, 0);
        outputStream.write(this.action, 1);
    }

    public PermissionItem(int source, int action) {
        this.source = source;
        this.action = action;
    }
}
