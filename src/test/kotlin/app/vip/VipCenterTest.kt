/*
 * Checks the VIP center's pay and coupon rules with the SDK services that useVipServices
 * registers. Each test opens VipCenterActivity from the intent VipCenterLauncher.share starts.
 * setUp clears the server's coupons and the launcher's initialized flag, and openCenter returns
 * only after the product list holds three items, so every test begins on a loaded page. Tests
 * reach the product view through the page's adapters, click product rows by position and check the
 * selection, the button texts, the started activities and world.teamListFetches, which
 * TeamManager.fetchTeamList raises.
 */
package app.vip

import android.os.Looper
import android.view.View
import app.account.waitFor
import app.pay.VipCenterLauncher
import app.vip.pay.CategoryPage
import app.vip.pay.SectionList
import app.vip.pay.SimpleRecord
import com.tencent.ep.vip.impl.VIPInnerH5Activity
import com.tencent.ep.vipui.api.page.VIPCenterPage
import com.tencent.ep.vipui.api.view.CouponListDialog
import com.tencent.ep.vipui.api.view.ProductSelectView
import com.tencent.teamgallery.pay.R
import com.tencent.teamgallery.pay.main.VipCenterActivity
import org.junit.Assert.assertEquals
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

/**
 * The VIP store's rules over the backend stand-in (the jobs from the start are in VipFromStartTest):
 * without the agreement the pay does not start, a continuous product pays on the H5 page, and
 * coupons of the session apply to the products they allow.
 */
@RunWith(RobolectricTestRunner::class)
class VipCenterTest {
    /**
     * Replaced in every setUp, so the counter starts at zero per test.
     */
    private lateinit var world: VipWorld

    @Before
    fun setUp() {
        world = useVipServices(RuntimeEnvironment.getApplication())
        // Only the coupons a test adds itself are offered.
        world.server.store.vip.coupons.clear()
        // Reset so each test's share call starts with the launcher not initialized.
        VipCenterLauncher.initialized = false
    }

    /** The center as VipCenterLauncher.share opens it: a blank team id means the current team. */
    private fun openCenter(): VipCenterActivity {
        // The blank team id must resolve to "team-1", the team useVipServices registered as
        // current.
        VipCenterLauncher.INSTANCE.share(RuntimeEnvironment.getApplication(), "TIPS", " ")
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(VipCenterActivity::class.java.name, intent.component!!.className)
        assertEquals("team-1", intent.getStringExtra("teamid"))
        val activity = Robolectric.buildActivity(VipCenterActivity::class.java, intent).setup().get()
        // Three products means the server's product answer was loaded and bound.
        waitFor("the products") { selectView(activity).adapter.items.size == 3 }
        return activity
    }

    /**
     * The page is the content view's first child; its normal list view holds the product selector.
     */
    private fun selectView(activity: VipCenterActivity): ProductSelectView =
        (activity.window.decorView.findViewById<View>(android.R.id.content) as android.view.ViewGroup)
            .let { (it.getChildAt(0) as VIPCenterPage).pageAdapter.normalListView.productSelectView }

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
        // With the agreement unticked, the click shows the tip popup instead of paying.
        waitFor("the agreement tip") { view.popupWindow != null }
        assertTrue(view.popupWindow.isShowing)
        // Sleeping and draining the main looper lets any queued pay work run; zero fetches means
        // no pay result reached fetchTeamList.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, world.teamListFetches)
    }

    @Test
    fun aContinuousProductPaysOnTheH5PageWhichClosesOnItsFinishAddress() {
        val activity = openCenter()
        val view = selectView(activity)
        // The product selected by default is the continuous one.
        assertTrue(view.adapter.selectedItem.isContinuous)
        // The WeChat pay of a continuous product needs WeChat installed.
        shadowOf(activity.packageManager).installPackage(android.content.pm.PackageInfo().apply { packageName = "com.tencent.mm" })
        view.dealCheckBox.isChecked = true
        // Cleared so this click is not ignored as a repeat of an earlier one.
        view.payHelper.popup.startTime = 0
        view.openLayout.performClick()
        waitFor("the H5 pay page") { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(VIPInnerH5Activity::class.java.name, intent.component!!.className)
        val url = intent.getStringExtra("con_month_url")!!
        // The URL is the assertion message, so a mismatch shows it.
        assertTrue(url, url.startsWith("https://pay.qq.com/h5/index.shtml?") && url.contains("service=TGVIP"))
        val h5 = Robolectric.buildActivity(VIPInnerH5Activity::class.java, intent).setup().get()
        assertEquals(url, shadowOf(h5.webView).lastLoadedUrl)
        // Starting to load this address closes the H5 page.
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
        // In seconds: now plus 3 days and 1 hour, i.e. 262,800 s ahead. The extra hour keeps the
        // count at three days while the test runs.
        record.endTime = System.currentTimeMillis() / 1000 + 3 * 86400 + 3600
        batch.items = arrayListOf(record)
        coupon.sections = arrayListOf(batch)
        // Added before openCenter, so the coupon query already sees it.
        world.server.store.vip.coupons.add(coupon)

        val view = selectView(openCenter())
        // The monthly product (12元) is below the coupon's 20元 threshold; the yearly one takes it.
        waitFor("the coupons") { view.couponLoaded }
        // Runs what the coupon load posted to the main thread before the entrance is checked.
        shadowOf(Looper.getMainLooper()).idle()
        // The default monthly product gets no coupon, so the entrance stays hidden.
        assertEquals(View.GONE, view.couponEntrance.visibility)
        val list = view.findViewById<android.view.ViewGroup>(com.tencent.ep.vip.R.id.product_select_list)
        ((list.getChildAt(0) as android.view.ViewGroup).getChildAt(2)).performClick()
        // Selecting the yearly product shows the entrance.
        assertEquals(View.VISIBLE, view.couponEntrance.visibility)
        // The button's price already has the coupon applied.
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
        // The yearly product keeps its entry, but the entry no longer holds a coupon.
        assertTrue(view.productStates.containsKey("tg_vip_12m"))
        assertNull(view.productStates["tg_vip_12m"])
    }
}
