package app.crash

import service.ServiceLocator
import service.team.TeamManager

/** [block] with the current team's id, or null when there is no current team. */
fun <T> runWithTeamId(block: (String) -> T): T? =
    ServiceLocator.get(TeamManager::class.java).getCurrentTeam()?.teamId?.let(block)
