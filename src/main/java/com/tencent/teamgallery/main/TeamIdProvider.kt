/*
 * Gives the team board the current team's teamId, or an empty string when there is no current
 * team.
 */
package com.tencent.teamgallery.main

import service.ServiceLocator
import com.tencent.teamgallery.widget.TeamBoard
import service.team.TeamManager

class TeamIdProvider : TeamBoard.TeamProxy {
    override fun getTeamName(): String {
        return ServiceLocator.get(TeamManager::class.java).getCurrentTeam()?.run {
            teamId
        } ?: ""
    }
}
