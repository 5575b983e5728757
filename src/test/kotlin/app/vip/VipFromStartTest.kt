package app.vip

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.pay.dialog.VipPrivilegeCheckA
import app.pay.dialog.VipPrivilegeCheckB
import app.team.callback.TeamManagerImpl
import app.vip.protocol.VipService
import backend.BackendServer
import com.tencent.ep.vipui.api.page.VIPCenterPage
import com.tencent.ep.vipui.api.privilegenew.detail.PrivilegeDetailPage
import com.tencent.teamgallery.flutter.channel.flutter2native.IVip
import com.tencent.teamgallery.pay.R
import com.tencent.teamgallery.pay.main.VipCenterActivity
import com.tencent.teamgallery.pay.privilege.EPPrivilegeDetailPage
import com.tencent.teamgallery.start.AppFromStart
import com.tencent.teamgallery.start.AppFromStart.dartCall
import com.tencent.teamgallery.start.AppFromStart.nextScreen
import com.tencent.teamgallery.start.AppFromStart.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import service.ServiceLocator
import service.team.TeamManager

/**
 * The VIP store from the app's start: a user in a team opens the VIP center as the share tab's page
 * asks for it, sees the stand-in server's products and privileges, opens a privilege and pays a
 * product through the Midas stand-in, which answers unpaid; the VIP state comes from the server.
 */
@RunWith(RobolectricTestRunner::class)
class VipFromStartTest {
    private val server = BackendServer.start()
    private val teamList = server.commands[TeamManagerImpl.CMD_GET_TEAM_LIST]!!
    private var teamListFetches = 0

    @After
    fun tearDown() {
        server.commands[TeamManagerImpl.CMD_GET_TEAM_LIST] = teamList
        AppFromStart.uninstall()
    }

    /** The center as the share tab's page opens it through the VIP channel: a blank team id means the current team. */
    private fun openCenter(code: String): VipCenterActivity {
        AppFromStart.mainScreen(code, "会员队")
        dartCall(IVip::class.java, "goToVipCenter", " ", "TIPS")
        val intent = nextScreen(VipCenterActivity::class.java)
        assertEquals(ServiceLocator.get(TeamManager::class.java).currentTeam.teamId, intent.getStringExtra("teamid"))
        return Robolectric.buildActivity(VipCenterActivity::class.java, intent).setup().get()
    }

    private fun page(activity: android.app.Activity): View =
        (activity.window.decorView.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)

    @Test
    fun aUserInATeamSeesTheServersProductsAndPrivilegesOpensOneAndGetsTheUnpaidAnswer() {
        val activity = openCenter("vip-center")
        val view = (page(activity) as VIPCenterPage).pageAdapter.normalListView.productSelectView
        waitFor("the products") { view.adapter.items.size == 3 }
        assertEquals(listOf("连续包月", "季度会员", "年度会员"), view.adapter.items.map { it.name })
        // The default product is selected and bound to the open button.
        assertEquals("tg_vip_1m", view.adapter.selectedItem.mProduct)
        assertEquals("我已阅读并同意《自动续费说明》与《会员用户协议》", view.dealContent.text.toString())
        val grid = activity.findViewById<LinearLayout>(R.id.content_view)
        waitFor("the privileges") { grid.childCount == 4 }
        assertEquals("超大空间", grid.getChildAt(0).findViewById<TextView>(R.id.item_title).text.toString())

        // a privilege opens its detail, whose open button offers the pay
        grid.getChildAt(2).performClick()
        val detail = Robolectric.buildActivity(EPPrivilegeDetailPage::class.java, nextScreen(EPPrivilegeDetailPage::class.java)).setup().get()
        val privileges = page(detail) as PrivilegeDetailPage
        assertEquals(4, privileges.adapter.count)
        assertEquals("视频上传", privileges.rights[privileges.viewPager.currentItem].title)
        privileges.privilegeButtonLayout.performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        // back in the center, the quarterly product (paid through Midas), the agreement ticked
        server.commands[TeamManagerImpl.CMD_GET_TEAM_LIST] = BackendServer.Command { teamListFetches++; teamList.answer(it) }
        val list = view.findViewById<ViewGroup>(com.tencent.ep.vip.R.id.product_select_list)
        (list.getChildAt(0) as ViewGroup).getChildAt(1).performClick()
        assertEquals("tg_vip_3m", view.adapter.selectedItem.mProduct)
        view.dealCheckBox.isChecked = true
        // A click within two seconds of the last one is ignored.
        view.payHelper.popup.startTime = 0
        val toasts = ShadowToast.shownToastCount()
        view.openLayout.performClick()
        // The result reaches the page's PayOrderCallback, which fetches the team list again.
        waitFor("the pay result") { teamListFetches == 1 }
        // Unpaid: no success tip, the page stays.
        assertEquals(toasts, ShadowToast.shownToastCount())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun theVipStateComesFromTheServerAndTheTeamChecksFollowTheTeamsLevel() {
        val activity = openCenter("vip-state")
        val info = VipService.queryVipInfo(false, true, true, 0, null)
        assertNotNull(info)
        assertEquals(0, info!!.result)
        assertEquals(0, info.memberStatus)
        assertFalse(info.isActive)

        assertFalse(VipPrivilegeCheckA(activity).isVip)
        ServiceLocator.get(TeamManager::class.java).findTeam(activity.teamId).viplevel = 1
        assertTrue(VipPrivilegeCheckB(activity).isVip)
    }
}
