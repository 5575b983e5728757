package app.splash

import android.util.Pair
import app.lambda.DialogHelper
import app.toast.TipToastUtils
import app.router.UriRouter
import com.tencent.teamgallery.R
import com.tencent.teamgallery.common.TeamCode
import service.ServiceLocator
import service.team.TeamManager

/**
 * Routes user into main activity or team creation flow based on team list result.
 */
class TeamEntryRouter(
    private val owner: SplashPairForwarder,
    private val teamListResult: Pair<*, *>
) : Runnable {
    override fun run() {
        TipToastUtils.hideTip()
        // first = code (Int), second = team list
        val code = teamListResult.first as Int?
        if (code != TeamCode.SUCC.code) {
            // The code has already been cast with `as Int?`. Here it is read again as a Number so
            // that `findCode` can match it against the known codes.
            val errCode = TeamCode.toNormal((teamListResult.first as Number).toInt())
            // A dialog appears only for codes that have an error message. Any other failure
            // returns with no feedback and leaves the splash open.
            errCode?.errorMsg?.let { msg ->
                DialogHelper(owner.activity).showDialog(
                    false,
                    "",
                    msg,
                    owner.activity.getString(R.string.mine_enter),
                    {
                        it.dismiss()
                        ServiceLocator.get(TeamManager::class.java)
                            .fetchTeamList(SplashPairForwarder(owner.activity, owner.handler))
                    }
                )
            }
            // Returning before `finish()` keeps the splash activity alive, so the retry's
            // `SplashPairForwarder` has an activity to use.
            return
        }
        // A null list and an empty list both send the user to join or create a team.
        val teamList = teamListResult.second as List<*>?
        if (teamList.isNullOrEmpty()) {
            val router = UriRouter.Holder.instance
            router.path = "/mine/join_or_create_team"
            router.navigate()
        } else {
            val router = UriRouter.Holder.instance
            router.path = "/main_top/main_activity"
            router.navigate()
        }
        // Only reached on success. The splash closes after navigation has started.
        owner.activity.finish()
    }
}
