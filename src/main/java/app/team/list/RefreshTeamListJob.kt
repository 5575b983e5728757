/*
 * Suspending job that asks the callback's view model to refresh its team list.
 */
package app.team.list

import com.tencent.teamgallery.mine.team.main.TeamMainViewModel

class RefreshTeamListJob(
    val owner: TeamMainViewModel.TeamListRefreshCallback,
) {
    suspend fun run() {
        owner.viewModel.refreshTeamList()
    }
}
