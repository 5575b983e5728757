/*
 * Posts an ExitTeamRunnable built around this action through the activity's runOnUiThread. If it
 * is already on the UI thread, Android runs it at once.
 */
package app.team.member

import com.tencent.teamgallery.mine.team.member.MemberManagerActivity

class RunOnUiThreadAction(
    @JvmField val owner: MemberManagerActivity,
) : () -> Unit {
    override fun invoke() {
        owner.runOnUiThread(ExitTeamRunnable(this))
    }
}
