package app.team

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.team.list.TeamItemViewHolderFactory.TeamItemViewHolder
import backend.BackendServer
import com.tencent.teamgallery.flutter.base.FlutterBaseActivity
import com.tencent.teamgallery.main.MainActivity
import com.tencent.teamgallery.mine.R
import com.tencent.teamgallery.mine.login.phone.BindPhoneNumberActivity
import com.tencent.teamgallery.mine.login.phone.InputPhoneNumberActivity
import com.tencent.teamgallery.mine.team.JoinOrCreateTeamActivity
import com.tencent.teamgallery.mine.team.create.CreateTeamActivity
import com.tencent.teamgallery.mine.team.create.CreateTeamSuccessActivity
import com.tencent.teamgallery.mine.team.join.JoinTeamActivity
import com.tencent.teamgallery.mine.team.join.JoinTeamInfoActivity
import com.tencent.teamgallery.mine.team.join.JoinTeamSuccessActivity
import com.tencent.teamgallery.mine.team.member.Holder
import com.tencent.teamgallery.mine.team.member.MemberManagerActivity
import com.tencent.teamgallery.mine.team.member.NotificationHolder
import com.tencent.teamgallery.start.AppFromStart.agree
import com.tencent.teamgallery.start.AppFromStart.app
import com.tencent.teamgallery.start.AppFromStart.consentButton
import com.tencent.teamgallery.start.AppFromStart.createTeam
import com.tencent.teamgallery.start.AppFromStart.freshInstall
import com.tencent.teamgallery.start.AppFromStart.login
import com.tencent.teamgallery.start.AppFromStart.mainScreen
import com.tencent.teamgallery.start.AppFromStart.nextScreen
import com.tencent.teamgallery.start.AppFromStart.splash
import com.tencent.teamgallery.start.AppFromStart.tap
import com.tencent.teamgallery.start.AppFromStart.waitFor
import com.tencent.teamgallery.widget.TeamTitleBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import service.ServiceLocator
import service.account.AccountBridge
import service.team.TeamManager

/**
 * The team jobs from the app's start against the backend stand-in: a new user creates a team from
 * join-or-create (binding the phone it asks for) and lands on the main screen with it; the team
 * panel renames and switches teams; a second account is refused a wrong code, joins by the team's
 * code, and the owner approves it in member management, where the member's own row opens its
 * profile.
 */
@RunWith(RobolectricTestRunner::class)
class TeamJobsTest {
    /**
     * A getter rather than a stored value, so it returns whatever TeamManager is registered at
     * that moment, including after a later start.
     */
    private val teams get() = ServiceLocator.get(TeamManager::class.java)

    /**
     * Builds the activity from nextScreen's intent for that type and runs it through setup, so
     * extras put in that intent reach the new screen.
     */
    private fun <T : Activity> open(type: Class<T>): T = Robolectric.buildActivity(type, nextScreen(type)).setup().get()

    /** A fresh install on a new phone, logged in with a new code, up to join-or-create. */
    private fun newUser(code: String): JoinOrCreateTeamActivity {
        freshInstall()
        agree()
        login(code)
        splash()
        // A logged-in account without a team is expected to be led to join-or-create here.
        return open(JoinOrCreateTeamActivity::class.java)
    }

    /** The number and code screens the team screens open when no phone is bound. */
    private fun bindPhone(number: String) {
        val input = open(InputPhoneNumberActivity::class.java)
        input.findViewById<EditText>(R.id.etPhoneNumber).setText(number)
        input.findViewById<View>(R.id.tvNext).performClick()
        val codeScreen = open(BindPhoneNumberActivity::class.java)
        // BackendServer.start() is called again for its store; the code appears there only after
        // the number screen's request reached the server.
        waitFor("the SMS code") { BackendServer.start().store.smsCodes["+86$number"] != null }
        codeScreen.findViewById<EditText>(R.id.etCode).setText(BackendServer.start().store.smsCodes["+86$number"])
        codeScreen.findViewById<View>(R.id.tvNext).performClick()
        // Both phone screens finishing marks the binding as done.
        waitFor("the binding") { codeScreen.isFinishing && input.isFinishing }
    }

    /**
     * The tip is read from the first child of the toast's custom view, which the cast requires to
     * be a TextView.
     */
    private fun latestTip(): String =
        ((ShadowToast.getLatestToast().view as ViewGroup).getChildAt(0) as TextView).text.toString()

    /** The team panel on the main screen. */
    private fun panel(main: MainActivity): ViewGroup = main.findViewById<View>(R.id.rvTeamList).parent as ViewGroup

    /**
     * The panel's title is filled after server answers, which is why the tests wait on it instead
     * of reading it once.
     */
    private fun panelTitle(main: MainActivity) = panel(main).findViewById<TextView>(R.id.tvName).text.toString()

    @Test
    fun aUserWithoutTeamCreatesOneAndLandsOnTheMainScreenWithIt() {
        // The new user's create button leads to CreateTeamActivity, which is opened next.
        newUser("team-creator").findViewById<View>(R.id.tvCreate).performClick()
        val create = open(CreateTeamActivity::class.java)
        val name = create.findViewById<EditText>(R.id.etTeamName)
        // Ten characters show as 20/20, so each of these characters counts two toward the limit;
        // the two-character name below shows 4/20.
        name.setText("一二三四五六七八九十")
        assertEquals("20/20", create.findViewById<TextView>(R.id.tvLength).text.toString())
        // the full name, all selected, typed over
        name.text.replace(0, name.length(), "蓝队")
        assertEquals("4/20", create.findViewById<TextView>(R.id.tvLength).text.toString())
        create.findViewById<View>(R.id.tvNext).performClick()
        // Creating needs a bound phone, so the number and code screens come before the success
        // screen.
        bindPhone("13600000001")

        val success = open(CreateTeamSuccessActivity::class.java)
        // The success screen's teamId is used to match the current team and the server's record.
        val teamId = success.teamId
        assertEquals("蓝队", success.findViewById<TextView>(R.id.groupName).text.toString())
        assertEquals(teamId, teams.currentTeam.teamId)
        // The creator's own member record in the new current team has role 2.
        assertEquals(2, teams.currentMember.role)
        val server = BackendServer.start()
        // On the server, the team's first member is the creator's account, matched by unionId.
        assertEquals(server.store.accountsByCode["team-creator"]!!.unionId, server.store.teams[teamId]!!.members[0].unionId)

        // the invite by ID puts the team's id in the text to share
        success.findViewById<View>(R.id.groupID).performClick()
        assertEquals(View.VISIBLE, success.findViewById<View>(R.id.vInviteBgId).visibility)
        assertTrue(success.findViewById<TextView>(R.id.tvInviteInfo).text.toString().contains(teamId))

        success.findViewById<View>(R.id.tvSkip).performClick()
        val main = open(MainActivity::class.java)
        // The panel fills asynchronously, so its title is waited for.
        waitFor("the team on the panel") { panelTitle(main) == "蓝队" }
    }

    @Test
    fun theTeamPanelRenamesAndSwitchesTeams() {
        freshInstall()
        agree()
        login("panel-owner")
        createTeam("甲队")
        val other = createTeam("乙队").teamId
        splash()
        val main = open(MainActivity::class.java)
        // Of the two teams created, the panel opens on the first one, 甲队.
        waitFor("the current team") { panelTitle(main) == "甲队" }

        // rename: the dialog starts with the current name
        panel(main).findViewById<View>(R.id.tvName).performClick()
        panel(main).findViewById<View>(R.id.etEditName).performClick()
        // The rename dialog's field belongs to the widget module, so its id comes from that
        // module's R.
        val input = ShadowDialog.getLatestDialog().findViewById<EditText>(com.tencent.teamgallery.widget.R.id.et_content)
        assertEquals("甲队", input.text.toString())
        input.setText("丙队")
        consentButton(R.string.mine_enter).performClick()
        waitFor("the new name") { panelTitle(main) == "丙队" }
        // The new name is checked on the server under the current team's id, so the rename was
        // sent and not only displayed.
        assertEquals("丙队", BackendServer.start().store.teams[teams.currentTeam.teamId]!!.info.teamName)

        // switch: the other team's row, confirmed
        val list = panel(main).findViewById<RecyclerView>(R.id.rvTeamList)
        // The list may still be open after the rename; if not, tapping the title shows it.
        if (list.visibility != View.VISIBLE) panel(main).findViewById<View>(R.id.tvName).performClick()
        // Rows are found by the name in their TeamItemViewHolder, not by position.
        waitFor("the team list") { (0 until list.childCount).any { (list.getChildViewHolder(list.getChildAt(it)) as? TeamItemViewHolder)?.nameView?.text?.toString() == "乙队" } }
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { (list.getChildViewHolder(it) as? TeamItemViewHolder)?.nameView?.text?.toString() == "乙队" }.performClick()
        // Switching asks for confirmation, given with the same mine_enter button.
        consentButton(R.string.mine_enter).performClick()
        waitFor("the switched team") { panelTitle(main) == "乙队" }
        // The switched current team is the second one created.
        assertEquals(other, teams.currentTeam.teamId)
    }

    @Test
    fun aSecondAccountJoinsByCodeAndIsApprovedInMemberManagement() {
        // The owner's team is made through the start helpers; its id is what the member types
        // below.
        mainScreen("join-owner", "红队")
        val teamId = teams.currentTeam.teamId

        newUser("join-member").findViewById<View>(R.id.tvJoin).performClick()
        val join = open(JoinTeamActivity::class.java)
        val code = join.findViewById<EditText>(R.id.etTeamName)
        code.setText("999999")
        join.findViewById<View>(R.id.tvNext).performClick()
        waitFor("the refusal") { ShadowToast.getLatestToast() != null && latestTip() == "团队id无效" }

        // The same join screen and field take the real id.
        code.setText(teamId)
        join.findViewById<View>(R.id.tvNext).performClick()
        val info = open(JoinTeamInfoActivity::class.java)
        // The info screen shows the team found for the code, with its id in the form ID:<id>.
        assertEquals("红队", info.findViewById<TextView>(R.id.groupName).text.toString())
        assertEquals("ID:$teamId", info.findViewById<TextView>(R.id.groupID).text.toString())
        info.findViewById<View>(R.id.tvNext).performClick()
        // Joining also asks for a bound phone before the success screen.
        bindPhone("13600000002")
        open(JoinTeamSuccessActivity::class.java)
        // The member's display name, read while its account is the registered AccountBridge, is
        // what the owner's request row and tip must show.
        val member = ServiceLocator.get(AccountBridge::class.java).name()

        // the owner, on its own phone, approves the request on the notification tab
        freshInstall()
        agree()
        login("join-owner")
        splash()
        open(MainActivity::class.java)
        // first_tab set to true opens member management on the notification tab, where join
        // requests are listed.
        val notifications = Intent(app, MemberManagerActivity::class.java).putExtra("first_tab", true)
        val manager = Robolectric.buildActivity(MemberManagerActivity::class.java, notifications).setup().get()
        val list = manager.findViewById<RecyclerView>(R.id.rvContent)
        // The request is expected as the first row once the list has loaded.
        waitFor("the join request") { list.findViewHolderForAdapterPosition(0) is NotificationHolder }
        val request = list.findViewHolderForAdapterPosition(0) as NotificationHolder
        assertEquals(member, request.nameText.text.toString())
        assertEquals("通过", request.firstText.text.toString())
        request.firstText.performClick()
        waitFor("the approval") { ShadowToast.getLatestToast() != null && latestTip() == "$member 成功加入团队" }
        // After approval the server's team holds the owner and the member.
        assertEquals(2, BackendServer.start().store.teams[teamId]!!.members.size)

        // the members tab's invite button opens the invite screen under its own title
        manager.findViewById<View>(R.id.tvMember).performClick()
        tap(manager.findViewById(R.id.tvInvite))
        // The invite screen is the same CreateTeamSuccessActivity used after creation, told apart
        // here by its title.
        val invite = open(CreateTeamSuccessActivity::class.java)
        assertEquals(app.getString(R.string.mine_invite_people_join), invite.findViewById<TeamTitleBar>(R.id.teamTitle).titleView.text.toString())

        // the member's next start lands on the main screen in the team
        freshInstall()
        agree()
        login("join-member")
        splash()
        open(MainActivity::class.java)
        // teams is looked up again, so this is the TeamManager from the member's latest start.
        assertEquals(teamId, teams.currentTeam.teamId)

        // in member management the member's own row offers more, and opens its own profile
        val members = Robolectric.buildActivity(MemberManagerActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.rvContent)
        // Both accounts must be listed, and the second row bound, before the rows are read.
        waitFor("the members") { members.adapter?.itemCount == 2 && members.findViewHolderForAdapterPosition(1) != null }
        // single fails unless exactly one of the two rows shows the me tag.
        val me = (0..1).map { members.findViewHolderForAdapterPosition(it) as Holder }.single { it.meTag.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, me.moreButton.visibility)
        me.itemView.performClick()
        // The own-row tap opens the Flutter container, not a native screen; its extras name the
        // page and mark it as the user's own.
        val profile = nextScreen(FlutterBaseActivity::class.java)
        assertEquals("member_info", profile.getStringExtra("url"))
        assertEquals(true, (profile.getSerializableExtra("url_param") as Map<*, *>)["isMe"])
    }
}
