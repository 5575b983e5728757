/*
 * Suspending job that asks the callback's TeamMainViewModel to refresh its member list.
 */
package app.team.list

import com.tencent.teamgallery.mine.team.main.TeamMainViewModel

class RefreshMemberListJob(
    val owner: TeamMainViewModel.MemberListRefreshCallback,
) {
    suspend fun run() {
        owner.viewModel.refreshMemberList()
    }
}
