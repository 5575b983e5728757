/*
 * Hosts the VIP center screen for one team. createContentView runs one-time SDK setup, reads the
 * team and source from the intent and builds a configured VIPCenterPage. setupDefaults then
 * forwards lifecycle events, inserts a privileges strip and two banners, and asks the view model
 * to load. observeViewModel turns the loaded privilege packs into a row of item views inside that
 * strip, and a team event triggers a page refresh. vipPage and allPrivilegeView are lateinit, so
 * createContentView must run before setupDefaults, and setupDefaults before the first pack
 * emission.
 */
package com.tencent.teamgallery.pay.main

import android.app.Application
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.Observer
import com.tencent.ep.vipui.api.banner.BannerView
import com.tencent.ep.vipui.api.lifecycle.ILifeCycle
import com.tencent.ep.vipui.api.page.VIPCenterPage
import com.tencent.midas.api.APMidasPayAPI
import com.tencent.teamgallery.base.BaseActivity
import com.tencent.teamgallery.pay.R
import com.tencent.teamgallery.pay.privilege.AllPrivilegeItemView
import com.tencent.teamgallery.pay.privilege.AllPrivilegeView
import com.tencent.teamgallery.pay.privilege.PrivilegeItemModel
import app.vip.protocol.VipService
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.crash.CommonUtils
import app.pay.VipCenterLauncher
import app.pay.config.PayOrderCallback
import app.pay.config.PayUiFactory
import app.pay.config.CouponSettingsImpl
import app.pay.dialog.VipPrivilegeCheckB
import app.pay.dialog.NoopPaySetting
import app.pay.dialog.NullPayPolicy
import app.pay.dialog.VipPrivilegeCheckA
import app.pay.dialog.PayResultToast
import app.pay.privilege.PrivilegeClickListener
import service.team.TeamManagerEvent
import app.common.ConfigHolder
import app.common.DisplayUtils
import app.image.listener.ImageLoader
import app.vip.model.VipInfo
import app.coupon.CouponManager
import service.ServiceLocator
import sdk.common.adapt.service.ReportLogService
import app.vipcenter.lifecycle.LifeCycleManager
import app.vipcenter.page.FaceState
import app.vipcenter.page.ProductPanelState
import app.vipcenter.page.TopBarState
import app.vipcenter.page.VipListener
import app.vipcenter.page.VipPageComponents
import app.vip.privilege.product.DisplayOption
import unnamed.VipCenterClickListener

class VipCenterActivity : BaseActivity() {

    /**
     * Scoped to this activity, so the loaded packs survive configuration changes and a later
     * loadData does not refetch them.
     */
    private val viewModel: VipCenterViewModel by viewModels()
    private lateinit var allPrivilegeView: AllPrivilegeView
    private lateinit var vipPage: VIPCenterPage
    private var source: String? = null
    @JvmField
    var teamId: String = ""

    override fun createContentView(): View {
        // The flag is set before the setup runs, so any later call that sees it true skips the
        // whole block.
        if (!VipCenterLauncher.initialized) {
            VipCenterLauncher.initialized = true

            // Falls back to CommonUtils.application when the application context is not an
            // Application instance.
            val application = (applicationContext as? Application)
                ?: CommonUtils.application
            VipService.commandId = 4822
            val configProvider = CouponSettingsImpl()
            val accountProvider = PayUiFactory()
            // The shared CouponManager instance is handed the application context, the coupon
            // settings and the account provider.
            val sdkContext = CouponManager.Holder.instance
            sdkContext.context = application.applicationContext
            sdkContext.config = configProvider
            sdkContext.provider = accountProvider
            if (!TextUtils.isEmpty(null)) {
                APMidasPayAPI.setPath(sdkContext.config.payPath)
            }
            ServiceLocator.getService(ReportLogService::class.java)
                .reportWithExtra("VIP", "epvp", "2.5.0")
            sdkContext.initialized = false
        }
        // Read before setConfig below and before setupDefaults, which pass teamId and source to
        // PayOrderCallback and AllPrivilegeView; a missing team id becomes an empty string, a
        // missing source stays null.
        teamId = intent.getStringExtra("teamid") ?: ""
        source = intent.getStringExtra("source")
        vipPage = VIPCenterPage(this)
        vipPage.pageAdapter.normalListView?.alwaysShowProducts = true

        vipPage.setConfig(VipPageComponents().apply {
            val p4 = ProductPanelState()
            p4.productView = PayOrderCallback(teamId, 1, source, PayResultToast)
            // One DisplayOption serves as both header and content panel, so changing it affects
            // both.
            val p = DisplayOption() // 共用的显示属性
            p.index = R.drawable.pay_vip_icon
            p4.headerPanel = p
            p4.contentPanel = p
            productPanel = p4

            // 自定义顶部controlview 和 返回按钮
            val p5 = FaceState()
            p5.backgroundResId = R.drawable.pay_vip_header_card_title
            p5.textColorResId = R.drawable.pay_vip_header_card_bg
            p5.iconResId = R.drawable.pay_vip_header_bg
            p5.text = "会员中心"
            // The top bar uses the custom face, is visible, stores the status bar height as its
            // mode and gets a padded, clickable image as its extra view.
            topBar = TopBarState().apply {
                // 自定义样式
                primaryFace = p5
                // toolbar 控制
                visible = true
                mode = DisplayUtils.getStatusBarHeight()
                // 额外的自定义布局
                val image = ImageView(this@VipCenterActivity)
                image.scaleType = ImageView.ScaleType.CENTER_INSIDE
                image.setImageResource(R.drawable.pay_vip_right_extra)
                val container = FrameLayout(this@VipCenterActivity)
                val p10 = CommonUtils.dpToPx(this@VipCenterActivity, 10f)
                // The 10 dp padding around the 80 x 20 dp image enlarges the area that takes the
                // container's clicks.
                container.setPadding(p10, p10, p10, p10)
                container.addView(
                    image, CommonUtils.dpToPx(this@VipCenterActivity, 80f),
                    CommonUtils.dpToPx(
                        this@VipCenterActivity, 20f
                    )
                )
                // The container and the top-left image use the same listener class, told apart by
                // its first argument.
                container.setOnClickListener(VipCenterClickListener(0, this@VipCenterActivity))
                faceView = container
                setLeftTopImageClickListener(VipCenterClickListener(1, this@VipCenterActivity))

            }
            panelProvider = NullPayPolicy.INSTANCE
            callback = NoopPaySetting.INSTANCE
        })

        vipPage.setShowMode(2)

        // Deselecting an item calls loadData, which only fetches while no packs have been loaded
        // yet.
        vipPage.dataLoader?.callback = object : VipListener {
            override fun onItemSelected(info: VipInfo?) {
            }

            override fun onItemDeselected(info: VipInfo?) {
                viewModel.loadData()
            }

            override fun onDismiss() {
            }

        }
        return vipPage
    }

    override fun observeViewModel() {
        // Relies on allPrivilegeView having been assigned in setupDefaults before the first
        // emission.
        viewModel.packs.observe(this, Observer { packs ->
            if (packs.isNullOrEmpty()) {
                // An empty or missing pack list hides the whole privileges strip.
                allPrivilegeView.visibility = View.GONE
            } else {
                val models = mutableListOf<PrivilegeItemModel>()
                // Only the rights of the first set of the first pack are shown.
                val pack = packs.getOrNull(0)
                pack?.sets?.getOrNull(0)?.rights?.forEach {
                    val model = PrivilegeItemModel().apply {
                        title = it.title
                        // subtitle carries the icon address, which the item loop below loads as
                        // the item's logo.
                        subtitle = it.sIcon
                        // A right whose comment contains "new" is marked selected, which shows the
                        // new badge on its item.
                        if (it.comment.contains("new")) {
                            selected = true
                        }
                    }
                    models.add(model)
                }
                with(allPrivilegeView) {
                    visibility = View.VISIBLE
                    // Cleared first so that a new emission rebuilds the row instead of appending
                    // to it.
                    findViewById<LinearLayout>(R.id.content_view).removeAllViews()
                    // Each item gets a quarter of the screen width, e.g. 1080 px gives 270 px, so
                    // four items span the screen.
                    val itemWidth = DisplayUtils.getScreenWidth() / 4
                    val itemParams =
                        LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)

                    for (i in 0 until models.size) {
                        val item = AllPrivilegeItemView(context)
                        val model = models[i]
                        model?.let {
                            val currentIcon = it.subtitle

                            ImageLoader.withContext(item.context)
                            ImageLoader.instance.requestManager.load(currentIcon)
                                .into(item.findViewById<ImageView>(R.id.item_logo))

                            item.findViewById<TextView>(R.id.item_title).text = it.title

                            if (it.selected) {
                                item.findViewById<TextView>(R.id.item_new).visibility = View.VISIBLE
                            } else {
                                item.findViewById<TextView>(R.id.item_new).visibility = View.INVISIBLE
                            }
                        }
                        // Each item keeps its index in tag, and every item gets a listener built
                        // from the same packs list.
                        item.tag = i
                        item.setOnClickListener(PrivilegeClickListener(this, packs))
                        findViewById<LinearLayout>(R.id.content_view).addView(item, itemParams)
                    }
                }
            }
        })
    }

    override fun setupDefaults() {
        val lm = LifeCycleManager()
        // Maps each lifecycle event of this activity to lm's matching dispatch method; other
        // events are ignored.
        addLifecycleListener(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_CREATE -> {
                    lm.dispatchCreate(null)
                }
                Lifecycle.Event.ON_START -> {
                    lm.dispatchStart()
                }
                Lifecycle.Event.ON_RESUME -> {
                    lm.dispatchResume()
                }
                Lifecycle.Event.ON_PAUSE -> {
                    lm.dispatchPause()
                }
                Lifecycle.Event.ON_STOP -> {
                    lm.dispatchStop()
                }
                Lifecycle.Event.ON_DESTROY -> {
                    lm.dispatchDestroy()
                }
                else -> {
                }
            }
        })
        // Reads vipPage, so createContentView must have run before this method.
        lm.register(vipPage)
        allPrivilegeView = AllPrivilegeView(this, teamId, source)
        val padding = CommonUtils.dpToPx(this, 10f)
        allPrivilegeView.setPadding(0, padding, 0, padding)

        vipPage.pageAdapter.normalListView?.apply {
            // Index 0 places the privileges strip first in the list's content layout.
            contentLayout.addView(allPrivilegeView, 0)
            // It is registered with the list's own lifecycle manager only when it implements
            // ILifeCycle.
            if (allPrivilegeView is ILifeCycle) {
                lifeCycleManager.register(allPrivilegeView as ILifeCycle)
            }
        }
        // Both banners are registered with lm and added to the page; they differ in their banner
        // config, and only this one gets padding and an interval of 5 * 1000.
        val bv = BannerView(this)
        val p10 = CommonUtils.dpToPx(this, 16f)
        bv.setPadding(p10, 0, p10, p10)
        bv.interval = 5 * 1000
        bv.bannerConfig = VipPrivilegeCheckA(this)
        lm.register(bv)
        vipPage.addLifeCycleView(bv)
        val a = BannerView(this)
        a.bannerConfig = VipPrivilegeCheckB(this)
        lm.register(a)
        vipPage.addLifeCycleView(a)

        // Loads after allPrivilegeView exists, so the observer can render the first result into
        // it.
        viewModel.loadData()

        // The registration made here is undone in onDestroy; the two must stay paired.
        ConfigHolder.config.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        ConfigHolder.config.unregister(this)
    }

    /**
     * Delivered on a background thread; only eventType 100 reloads the page with its current
     * config and then dispatches resume to the presenter.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: TeamManagerEvent) {
        if (event.eventType == 100) {
            vipPage.dataLoader.refresh(vipPage.config)
            vipPage.presenter.dispatchResume()
        }
    }
}
