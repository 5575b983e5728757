/*
 * Menu actions passed, with a position, to MemberItemAdapter.onMenuClick.
 */
package com.tencent.teamgallery.mine.team.member;

public enum MenuType {
    ADMIN,
    UNADMIN,
    REMOVE,
    EXIT
}
