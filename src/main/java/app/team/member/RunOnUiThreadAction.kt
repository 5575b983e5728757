package app.team.member

class RunOnUiThreadAction(
    val owner: TeamActivityHolder,
) : () -> Unit {
    override fun invoke() {
        // runOnUiThread runs inline on the main thread, otherwise posts the exit.
        owner.activity.runOnUiThread(ExitTeamRunnable(this))
    }
}
