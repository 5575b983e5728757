/*
 * Describes one team member: union id, nickname, avatar URL, role and a list of PermissionItem
 * entries, under tags 0 to 4. Only unionId is required on read; the other tags are optional, and
 * writeTo skips nickname, avatarUrl and permissions when they are null.
 */
package com.tencent.teamgallery.team.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class TeamMemberInfo extends JceStruct {
    public static int cache_role = 0;
    public static ArrayList<PermissionItem> cache_permissions = new ArrayList<>();
    public String unionId = "";
    public String nickname = "";
    public String avatarUrl = "";
    public int role = 0;
    public ArrayList<PermissionItem> permissions = null;

    public TeamMemberInfo() {
    }

    @Override
    public void readFrom(JceInputStream inputStream) {
        this.unionId = inputStream.readString(0, true);
        this.nickname = inputStream.readString(1, false);
        this.avatarUrl = inputStream.readString(2, false);
        this.role = inputStream.read(this.role, 3, false);
        // Tag 4 is decoded against the static cache list, whose single seeded PermissionItem gives
        // the element type.
        this.permissions = (ArrayList) inputStream.read(cache_permissions, 4, false);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        // unionId is written without a null check, matching its required read at tag 0.
        outputStream.write(this.unionId, 0);
        if (this.nickname != null) {
            outputStream.write(this.nickname, 1);
        }

        if (this.avatarUrl != null) {
            outputStream.write(this.avatarUrl, 2);
        }

        outputStream.write(this.role, 3);
        if (this.permissions != null) {
            outputStream.write(this.permissions, 4);
        }

    }

    public TeamMemberInfo(String unionId, String nickname, String avatarUrl, int role, ArrayList<PermissionItem> permissions) {
        this.unionId = unionId;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.role = role;
        this.permissions = permissions;
    }

    static {
        cache_permissions.add(new PermissionItem());
    }
}
