/*
 * Orders team members by descending role, and within one role puts the member whose unionId equals
 * the given one first.
 */
package com.tencent.teamgallery.mine.team.member

import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamMemberInfoBean
import java.util.Comparator

class MemberRoleComparator(
    private val unionId: String
) : Comparator<TeamMemberInfoBean> {
    override fun compare(o1: TeamMemberInfoBean, o2: TeamMemberInfoBean): Int {
        val selfOffset1 = if (unionId == o1.unionId) 0.5f else 0.0f
        val selfOffset2 = if (unionId == o2.unionId) 0.5f else 0.0f
        // Roles are negated so higher roles sort earlier, and the matching member loses another
        // 0.5. For example, role 2 gives -2, the matching member with role 1 gives -1.5, and any
        // other role 1 gives -1.
        return compareValues(-o1.role - selfOffset1, -o2.role - selfOffset2)
    }
}
