package app.vip

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.account.waitFor
import app.coupon.CouponManager
import app.pay.VipCenterLauncher
import app.product.ProductInfo
import app.vip.pay.CategoryPage
import app.vip.pay.SectionList
import app.vip.pay.SimpleRecord
import app.vip.protocol.VipService
import com.tencent.ep.vip.api.privilegenew.PrivilegePack
import com.tencent.ep.vip.api.privilegenew.PrivilegeRight
import com.tencent.ep.vip.impl.VIPInnerH5Activity
import com.tencent.ep.vipui.api.page.VIPCenterPage
import com.tencent.ep.vipui.api.privilegenew.detail.PrivilegeDetailPage
import com.tencent.ep.vipui.api.view.CouponListDialog
import com.tencent.ep.vipui.api.view.ProductSelectView
import com.tencent.teamgallery.pay.R
import com.tencent.teamgallery.pay.main.VipCenterActivity
import com.tencent.teamgallery.pay.privilege.EPPrivilegeDetailPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The VIP store jobs over the backend stand-in: the center opened through the launcher shows the
 * server's products and privileges, a privilege opens its detail page, a product is paid through
 * the Midas stand-in (which answers unpaid), coupons of the session apply to the products they
 * allow, and the VIP state comes from the server.
 */
@RunWith(RobolectricTestRunner::class)
class VipCenterTest {
    private lateinit var world: VipWorld

    @Before
    fun setUp() {
        world = useVipServices(RuntimeEnvironment.getApplication())
        world.server.store.vip.coupons.clear()
        VipCenterLauncher.initialized = false
    }

    /** The center as VipCenterLauncher.share opens it: a blank team id means the current team. */
    private fun openCenter(): VipCenterActivity {
        VipCenterLauncher.INSTANCE.share(RuntimeEnvironment.getApplication(), "TIPS", " ")
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(VipCenterActivity::class.java.name, intent.component!!.className)
        assertEquals("team-1", intent.getStringExtra("teamid"))
        val activity = Robolectric.buildActivity(VipCenterActivity::class.java, intent).setup().get()
        waitFor("the products") { selectView(activity).adapter.items.size == 3 }
        return activity
    }

    private fun selectView(activity: VipCenterActivity): ProductSelectView =
        (activity.window.decorView.findViewById<View>(android.R.id.content) as android.view.ViewGroup)
            .let { (it.getChildAt(0) as VIPCenterPage).pageAdapter.normalListView.productSelectView }

    @Test
    fun theCenterShowsTheServersProductsAndPrivileges() {
        val activity = openCenter()
        val view = selectView(activity)
        assertEquals(listOf("连续包月", "季度会员", "年度会员"), view.adapter.items.map { it.name })
        // The default product is selected and bound to the open button.
        assertEquals("tg_vip_1m", view.adapter.selectedItem.mProduct)
        assertEquals(View.VISIBLE, view.mainView.visibility)
        assertEquals("我已阅读并同意《自动续费说明》与《会员用户协议》", view.dealContent.text.toString())

        val grid = activity.findViewById<LinearLayout>(R.id.content_view)
        waitFor("the privileges") { grid.childCount == 4 }
        assertEquals("超大空间", grid.getChildAt(0).findViewById<TextView>(R.id.item_title).text.toString())
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById<View>(R.id.item_new).visibility)
    }

    @Test
    fun aPrivilegeOpensItsDetailWhoseOpenButtonOffersThePay() {
        val activity = openCenter()
        val grid = activity.findViewById<LinearLayout>(R.id.content_view)
        waitFor("the privileges") { grid.childCount == 4 }
        grid.getChildAt(2).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(EPPrivilegeDetailPage::class.java.name, intent.component!!.className)
        val detail = Robolectric.buildActivity(EPPrivilegeDetailPage::class.java, intent).setup().get()
        val page = detail.window.decorView.findViewById<View>(android.R.id.content)
            .let { (it as android.view.ViewGroup).getChildAt(0) as PrivilegeDetailPage }
        assertEquals(4, page.adapter.count)
        assertEquals("视频上传", page.rights[page.viewPager.currentItem].title)
        assertEquals(1, page.tabLayout.tabStrip.childCount)
        page.privilegeButtonLayout.performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    /** The quarterly product pays through Midas (the monthly one is continuous: the H5 page). */
    private fun chooseQuarterly(view: ProductSelectView) {
        val list = view.findViewById<android.view.ViewGroup>(com.tencent.ep.vip.R.id.product_select_list)
        ((list.getChildAt(0) as android.view.ViewGroup).getChildAt(1)).performClick()
        assertEquals("tg_vip_3m", view.adapter.selectedItem.mProduct)
    }

    @Test
    fun withoutTheAgreementTickedThePayDoesNotStart() {
        val activity = openCenter()
        val view = selectView(activity)
        chooseQuarterly(view)
        view.openLayout.performClick()
        waitFor("the agreement tip") { view.popupWindow != null }
        assertTrue(view.popupWindow.isShowing)
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, world.teamListFetches)
    }

    @Test
    fun aProductPaidThroughMidasGetsTheUnpaidAnswer() {
        val activity = openCenter()
        val view = selectView(activity)
        chooseQuarterly(view)
        view.dealCheckBox.isChecked = true
        // A click within two seconds of the last one is ignored.
        view.payHelper.popup.startTime = 0
        view.openLayout.performClick()
        // The result reaches the page's PayOrderCallback, which refreshes the team list.
        waitFor("the pay result") { world.teamListFetches == 1 }
        shadowOf(Looper.getMainLooper()).idle()
        // Unpaid: no success tip, the page stays.
        assertEquals(0, ShadowToast.shownToastCount())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aContinuousProductPaysOnTheH5PageWhichClosesOnItsFinishAddress() {
        val activity = openCenter()
        val view = selectView(activity)
        assertTrue(view.adapter.selectedItem.isContinuous)
        // The WeChat pay of a continuous product needs WeChat installed.
        shadowOf(activity.packageManager).installPackage(android.content.pm.PackageInfo().apply { packageName = "com.tencent.mm" })
        view.dealCheckBox.isChecked = true
        view.payHelper.popup.startTime = 0
        view.openLayout.performClick()
        waitFor("the H5 pay page") { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(VIPInnerH5Activity::class.java.name, intent.component!!.className)
        val url = intent.getStringExtra("con_month_url")!!
        assertTrue(url, url.startsWith("https://pay.qq.com/h5/index.shtml?") && url.contains("service=TGVIP"))
        val h5 = Robolectric.buildActivity(VIPInnerH5Activity::class.java, intent).setup().get()
        assertEquals(url, shadowOf(h5.webView).lastLoadedUrl)
        h5.webViewClient.onPageStarted(h5.webView, "https://m.qq.com/dofinishme", null)
        assertTrue(h5.isFinishing)
    }

    @Test
    fun aCouponOfTheSessionLowersThePriceOfTheProductsItAllowsUntilNoneIsChosen() {
        val coupon = CategoryPage()
        coupon.name = "card-1"
        coupon.icon = "满20减5"
        coupon.color = "2000"
        coupon.tag = "500"
        val batch = SectionList()
        batch.title = "batch-1"
        batch.subtitle = "1450000000"
        val record = SimpleRecord()
        record.title = "code-1"
        record.url = ""
        record.endTime = System.currentTimeMillis() / 1000 + 3 * 86400 + 3600
        batch.items = arrayListOf(record)
        coupon.sections = arrayListOf(batch)
        world.server.store.vip.coupons.add(coupon)

        val view = selectView(openCenter())
        // The monthly product (12元) is below the coupon's 20元 threshold; the yearly one takes it.
        waitFor("the coupons") { view.couponLoaded }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, view.couponEntrance.visibility)
        val list = view.findViewById<android.view.ViewGroup>(com.tencent.ep.vip.R.id.product_select_list)
        ((list.getChildAt(0) as android.view.ViewGroup).getChildAt(2)).performClick()
        assertEquals(View.VISIBLE, view.couponEntrance.visibility)
        assertEquals("立即开通（支付93元）", view.openButton.text.toString())
        assertEquals("3天后失效", view.firstCoupon.text.toString())

        view.couponEntrance.performClick()
        val dialog = ShadowDialog.getLatestDialog() as CouponListDialog
        dialog.findViewById<View>(com.tencent.ep.vip.R.id.coupon_entity_list).let {
            (it as android.widget.ListView).adapter.let { adapter -> assertEquals(1, adapter.count) }
        }
        // Unticking the coupon and confirming chooses none.
        (dialog.findViewById<android.widget.ListView>(com.tencent.ep.vip.R.id.coupon_entity_list).adapter
                as app.vip.pay.CouponListAdapter).selectedIndex = -1
        dialog.findViewById<View>(com.tencent.ep.vip.R.id.confirm).performClick()
        assertEquals("暂未选择优惠券", view.firstCoupon.text.toString())
        assertTrue(view.productStates.containsKey("tg_vip_12m"))
        assertNull(view.productStates["tg_vip_12m"])
    }

    @Test
    fun theVipStateComesFromTheServerAndTheTeamChecksFollowTheTeamsLevel() {
        CouponManager.Holder.instance.context = RuntimeEnvironment.getApplication()
        val info = VipService.queryVipInfo(false, true, true, 0, null)
        assertNotNull(info)
        assertEquals(0, info!!.result)
        assertEquals(0, info.memberStatus)
        assertFalse(info.isActive)

        val activity = openCenter()
        assertFalse(app.pay.dialog.VipPrivilegeCheckA(activity).isVip)
        world.team.viplevel = 1
        assertTrue(app.pay.dialog.VipPrivilegeCheckB(activity).isVip)
    }
}
