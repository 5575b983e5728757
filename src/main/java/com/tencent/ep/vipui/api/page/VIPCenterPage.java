/*
 * Hosts the member-centre screen: a title bar with tabs and a ViewPager whose two lists (a normal
 * list and a privilege list) come from VipCenterPagerAdapter. Activity lifecycle calls reach the
 * page through ILifeCycle and are forwarded by the LifeCycleManager held in presenter, which has
 * the pager adapter and any open product dialog registered. When a page is selected, the adapter's
 * own dispatcher is switched to that page's list and the other list is paused and stopped.
 * setConfig must run before onCreate, doResumeRunnable or showProductSelectDialog, because each of
 * them reads config without a null guard. Tab data is built on a background task and handed back
 * to the main thread.
 */
package com.tencent.ep.vipui.api.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.tencent.ep.common.adapt.iservice.account.MainAccountInfo;
import com.tencent.ep.vip.R;
import com.tencent.ep.vip.api.privilegenew.PrivilegePack;
import com.tencent.ep.vip.api.privilegenew.PrivilegeRight;
import com.tencent.ep.vip.api.privilegenew.PrivilegeSet;
import com.tencent.ep.vipui.api.lifecycle.ILifeCycle;
import com.tencent.ep.vipui.api.view.ProductSelectDialog;
import com.tencent.ep.vipui.api.view.tablayout.SmartTabLayout;
import com.tencent.ep.vipui.impl.vipcenterpage.AppDetailView;
import com.tencent.ep.vipui.impl.vipcenterpage.VipCenterPagerAdapter;

import app.vip.pay.VipCenterView;
import app.vip.pay.VipPlusListView;

import app.vip.model.SdkUtils;
import app.coupon.CouponManager;
import app.vipcenter.product.ProductPageView;
import service.ServiceLocator;
import sdk.common.adapt.service.CouponService;
import app.vipcenter.page.RefreshTabsRunnable;
import app.vipcenter.page.TabStyleListener;
import app.vipcenter.page.TabTitleAdapter;
import app.vipcenter.page.TopBarState;
import app.vipcenter.page.VipPageComponents;
import app.vipcenter.lifecycle.LifeCycleManager;
import app.ui.listener.PageListener;
import app.vipcenter.util.MainThread;
import app.ui.vipcenter.adapter.CardItem;
import app.ui.vipcenter.adapter.PageHost;
import app.ui.vipcenter.adapter.VipCenterPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员中心页
 */
public class VIPCenterPage extends FrameLayout implements ILifeCycle, PageHost {


    public static final String TAG = "VIP-" + VIPCenterPage.class.getSimpleName();
    /**
     * Holds the most recently shown dialog; it is replaced on each showProductSelectDialog call.
     */
    public ProductSelectDialog productSelectDialog;
    /**
     * 生命周期交由 {@link LifeCycleManager} 调度
     */
    public LifeCycleManager presenter;
    /**
     * 数据加载器
     */
    public VipCenterPresenter dataLoader;
    /**
     * 会员购买页的viewpager内容list
     */
    public List<CardItem> tabModels = new ArrayList<>();
    /**
     * Used for the constructors' measurements, the dialog owner and finish() when no back-button
     * listener is configured.
     */
    public Activity activity;
    /**
     * 配置全局方法和回调
     */
    public VipPageComponents config;
    /**
     * Assigned from the inflated layout in init, so addOnPageChangeListener and onPageSelected can
     * rely on it after construction.
     */
    public VIPCenterPageViewPager viewPager;
    public VipCenterPagerAdapter pageAdapter;
    public SmartTabLayout tabLayout;
    public View titleBar;
    public TextView singleTabTitle;
    public ImageView infoButton;
    public FrameLayout infoExtraContainer;
    public ImageView backButton;
    /**
     * 真正显示的模式
     */
    public int showMode = 6;

    /**
     * Every constructor calls init, so all views, the presenter, the data loader and the adapter
     * exist once construction returns.
     */
    public VIPCenterPage(Activity activity) {
        super(activity);
        init(activity);
    }

    public VIPCenterPage(Activity activity, AttributeSet attrs) {
        super(activity, attrs);
        init(activity);
    }

    public VIPCenterPage(Activity activity, AttributeSet attrs, int defStyle) {
        super(activity, attrs, defStyle);
        init(activity);
    }

    /**
     * 添加页面内自定义生命周期视图
     *
     * @param lifeCycleView 自定义生命周期视图
     */
    public void addLifeCycleView(View lifeCycleView) {
        // 将新视图插入到 VIP中
        VipCenterView vipView = pageAdapter.normalListView;
        // Without a normal list the view is neither added nor registered. The cast below throws
        // ClassCastException unless lifeCycleView implements ILifeCycle.
        if (vipView != null) {
            vipView.contentLayout.addView(lifeCycleView);

            vipView.lifeCycleManager.register((ILifeCycle) lifeCycleView);
        }
    }

    /**
     * 在 VIP 页面添加一个额外的滚动状态回调监听
     *
     * @param onPageChangeListener ViewPage 滚动状态监听接口
     */
    public void addCardViewpagerOnPageChangeListener(
            ViewPager.OnPageChangeListener onPageChangeListener) {
        // Attaches the listener to the adapter's card pager, not to this page's outer viewPager.
        if (pageAdapter != null) {
            pageAdapter.addOnPageChangeListener(onPageChangeListener);
        }
    }

    /**
     * 添加一个viewpager滑动的自定义监听器
     */
    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // A null listener is ignored rather than passed to the pager.
        if (listener != null) {
            viewPager.addOnPageChangeListener(listener);
        }
    }

    /**
     * 初始化中心page页
     */
    private void init(Activity activity) {
        this.activity = activity;
        presenter = new LifeCycleManager();

        // Inflation prefers the CouponManager holder's context and falls back to the activity when
        // that context is null.
        Context context = CouponManager.Holder.instance.context;
        View rootView = LayoutInflater.from(context != null ? context : activity)
                .inflate(R.layout.epvip_layout_vip_center_page, null);
        addView(rootView);

        titleBar = rootView.findViewById(R.id.vip_center_page_titlebar);

        backButton = rootView.findViewById(R.id.vip_center_page_return);
        singleTabTitle = rootView.findViewById(R.id.vip_center_single_tab_title);

        tabLayout = rootView.findViewById(R.id.vip_center_page_tab);
        // The indicator thickness and left offset are converted from 3dp and 9dp to pixels for the
        // activity's density. The bottom border is removed and the indicator is drawn in opaque
        // white.
        tabLayout.setOnTabSelectedChangeListener(new TabStyleListener(this));
        tabLayout.setCustomTabView(new TabTitleAdapter(this));
        tabLayout.setIndicatorThickness(SdkUtils.dpToPx(activity, 3.0F));
        tabLayout.setBottomBorderThickness(0);
        tabLayout.setSelectedIndicatorColors(Color.parseColor("#FFFFFFFF"));
        tabLayout.setIndicatorLeftLeft(SdkUtils.dpToPx(activity, 9.0F));

        infoButton = (ImageView) rootView.findViewById(R.id.vip_center_page_info);
        infoExtraContainer = rootView.findViewById(R.id.vip_center_page_info_extra);

        viewPager = rootView.findViewById(R.id.vip_center_page_viewpager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // 切换生命周期响应到当前选中的列表，并让另一个列表停止
                VipCenterPagerAdapter adapter = VIPCenterPage.this.pageAdapter;
                // Page 0 makes the normal list the adapter dispatcher's target and silences the
                // privilege list; any other index does the reverse. The newly registered list is
                // then started and resumed, so a swipe works like a resume for it.
                if (position == 0) {
                    adapter.lifeCycleDispatcher.unregister(adapter.privilegeListView);
                    adapter.lifeCycleDispatcher.register(adapter.normalListView);
                    adapter.privilegeListView.lifeCycleManager.dispatchPause();
                    adapter.privilegeListView.onStop();
                } else {
                    adapter.lifeCycleDispatcher.unregister(adapter.normalListView);
                    adapter.lifeCycleDispatcher.register(adapter.privilegeListView);
                    adapter.normalListView.lifeCycleManager.dispatchPause();
                    adapter.normalListView.onStop();
                }
                adapter.lifeCycleDispatcher.dispatchStart();
                adapter.lifeCycleDispatcher.dispatchResume();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The pager adapter is registered with presenter before it is attached to the pager, so
        // the page's lifecycle dispatches already reach it.
        dataLoader = new VipCenterPresenter(this);
        pageAdapter = new VipCenterPagerAdapter(activity);
        presenter.register(pageAdapter);
        viewPager.setAdapter(pageAdapter);
    }

    /**
     * ProductSelectDialog
     */
    public void showProductSelectDialog(int productPlaceId, ProductPageView productPageView) {
        productSelectDialog = new ProductSelectDialog(activity, productPlaceId, productPageView,
                config.productPanel);
        // The dialog is captured in a final local so that dismissing it unregisters this instance,
        // even if a later call has replaced productSelectDialog.
        final ProductSelectDialog shownDialog = productSelectDialog;
        productSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                VIPCenterPage.this.presenter.unregister(shownDialog);
            }
        });
        // While open, the dialog receives the page's lifecycle calls through presenter.
        presenter.register(productSelectDialog);
        productSelectDialog.show();
    }

    /**
     * @see VipCenterPresenter#refresh(VipPageComponents)
     */
    @Override
    public void doResumeRunnable() {
        // Unlike onResume, the refresh runs on the calling thread, and only then does presenter
        // post its resume.
        dataLoader.refresh(config);
        presenter.postResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        presenter.dispatchActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These checks only print a stack trace and do not stop the method. The code below still
        // reads config.topBar, so config and its topBar must already be set.
        if (config == null) {
            new Throwable("config未配置").printStackTrace();
        } else {
            if (config.topBar == null) {
                new Throwable("showConfig未配置").printStackTrace();
            }
            if (config.productPanel == null) {
                new Throwable("payConfig未配置").printStackTrace();
            }
            if (config.callback == null) {
                new Throwable("downloadService未配置").printStackTrace();
            }
        }

        FrameLayout.LayoutParams titleParam = (FrameLayout.LayoutParams) titleBar
                .getLayoutParams();
        TopBarState topBar = config.topBar;
        // The title bar's top margin is set from topBar.mode only when the bar is visible;
        // otherwise the layout's margin stays.
        if (topBar.visible) {
            titleParam.topMargin = topBar.mode;
        }

        // 异步构建默认标签页，再回到主线程展示
        ServiceLocator.getService(CouponService.class)
                .addTask(new Runnable() {
                    @Override
                    public void run() {
                        // Runs off the main thread. Cards are built with the current config and
                        // main account, then posted to the main handler, where RefreshTabsRunnable
                        // applies them to this page.
                        VipCenterPresenter loader = dataLoader;
                        MainAccountInfo accountInfo = SdkUtils.getMainAccountInfo();
                        PageHost pageContext = loader.page;
                        List<CardItem> tabModels = loader
                                .buildCards(VIPCenterPage.this.config, accountInfo, true);
                        MainThread.mainHandler.post(new RefreshTabsRunnable((VIPCenterPage) pageContext, tabModels, true));
                    }
                }, "vcp_showDefaultTabModels");

        // A supplied faceView replaces the info button area. Without one, the info button is shown
        // only if a right-top click listener is configured.
        if (config.topBar.faceView != null) {
            infoExtraContainer.removeAllViews();
            infoExtraContainer.setVisibility(VISIBLE);
            infoExtraContainer.addView(config.topBar.faceView);

        } else {
            infoExtraContainer.setVisibility(GONE);

            final View.OnClickListener clickListener = config.topBar.rightTopImageClickListener;
            if (clickListener != null) {
                infoButton.setVisibility(VISIBLE);
                infoButton.setOnClickListener(clickListener);
            } else {
                infoButton.setVisibility(GONE);
            }
        }

        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so a config change after onCreate still
                // takes effect. Without a listener, the back button finishes the activity.
                View.OnClickListener clickListener = config.topBar.leftTopImageClickListener;
                if (clickListener != null) {
                    clickListener.onClick(view);
                } else {
                    activity.finish();
                }
            }
        });

        // Listeners registered with presenter are created only after the views and the background
        // tab task have been set up.
        presenter.dispatchCreate(savedInstanceState);
        AppDetailView.idToNameMap.clear();

    }

    @Override
    public void onDestroy() {
        presenter.dispatchDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        presenter.dispatchNewIntent(intent);
    }

    @Override
    public void onPause() {
        presenter.dispatchPause();
    }

    @Override
    public void onResume(boolean lockenable) {
        // When lockenable is false, a data refresh is queued as a background task. Resume is
        // dispatched in both cases without waiting for the refresh.
        if (!lockenable) {
            ServiceLocator.getService(CouponService.class)
                    .addTask(new Runnable() {
                        @Override
                        public void run() {
                            dataLoader.refresh(config);
                        }
                    }, "vcp_loadingData");
        }
        presenter.dispatchResume();
    }

    @Override
    public void onStart() {
        presenter.dispatchStart();
    }

    @Override
    public void onStop() {
        presenter.dispatchStop();
    }

    /**
     * pageAdapter always exists after construction, so only config is null-checked before its
     * callback is handed to the privilege list.
     */
    public void setConfig(VipPageComponents config) {
        this.config = config;
        if (config != null) {
            // 这里把服务同步给 VIPPlus
            pageAdapter
                    .privilegeListView
                    .setDownloadService(config.callback);
        }
    }

    /**
     * 设置展示的方式
     *
     * @param showMode 展示方式
     */
    public void setShowMode(int showMode) {
        this.showMode = showMode;
        if (pageAdapter != null) {
            VipCenterView vipView = pageAdapter.normalListView;
            if (vipView != null) {
                vipView.setShowMode(showMode);
            }

            VipPlusListView vipPlusListView = pageAdapter.privilegeListView;
            if (vipPlusListView != null) {
                vipPlusListView.setShowMode(showMode);
            }

            // The first test checks bit value 32 via (showMode >> 3) & 4, together with bit 4. For
            // example, 36 takes the first branch, 4 takes the second (bit 2 clear), and the
            // default 6 falls through to the normal list. Each call registers one list and
            // unregisters nothing.
            if (((showMode >> 3) & 4) > 0 && (showMode
                    & 4) > 0) {
                pageAdapter.lifeCycleDispatcher.register(pageAdapter.privilegeListView);

            } else if ((showMode
                    & 4) > 0 && (showMode & 2) == 0) {
                pageAdapter.lifeCycleDispatcher.register(pageAdapter.privilegeListView);

            } else {
                pageAdapter.lifeCycleDispatcher.register(pageAdapter.normalListView);
            }
        }

        // The data loader receives the same raw showMode through its flags field.
        if (dataLoader != null) {
            dataLoader.flags = showMode;
        }
    }

    public void setVIPPlusAppListExpand(boolean isAppListExpand) {
        // Unlike setVIPPlusPrivilegeListener, this call does not null-check privilegeListView.
        pageAdapter.privilegeListView.setAppListExpand(isAppListExpand);
    }

    public void setVIPPlusPrivilegeListener(final PrivilegeListener listener) {
        VipPlusListView listView = pageAdapter.privilegeListView;
        if (listView != null) {
            listView.setVIPPlusPrivilegeListener(listener);
        }
    }

    public void setVIPPlustTabOnScrollListener(OnTabScrollListener listener) {
        pageAdapter.setPrivilegeOnScrollListener(listener);
    }

    public void setVIPTabOnScrollListener(OnTabScrollListener listener) {
        pageAdapter.setNormalOnScrollListener(listener);
    }

    /**
     * 特权监听
     */
    public interface PrivilegeListener {

        /**
         * 特权选择
         */
        void onPrivilegeSelected(PrivilegePack privilegePack, PrivilegeSet privilegeSet,
                PrivilegeRight privilegeRight);

        /**
         * 获取特权提供者
         *
         * @return 特权提供者
         */
        PageListener getPrivilegeProvider();
    }

    /**
     * ListView 滚动监听
     */
    public interface OnTabScrollListener {

        /**
         * @param y 列表滚动距离
         */
        void onTabScrolled(int y);
    }
}
