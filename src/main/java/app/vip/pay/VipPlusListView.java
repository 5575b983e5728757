/*
 * Builds the VIP Plus page on top of the content inherited from VipCenterView. Stacked in order
 * are a coupon banner, an expandable app list, the product selector, and a framed section holding
 * two title images, an index of privilege packs (pinnedList) and the pack container; a second copy
 * of the index (floatingList) is added to this view itself. As the page scrolls, onTabScrolled
 * sends one-time exposure reports for apps, their rights and their buttons, shows floatingList
 * once pinnedList has scrolled past, and highlights the pack in view in both indexes. scrollToPack
 * works the other way, scrolling to the pack whose index row was tapped.
 */
package app.vip.pay;

import android.app.Activity;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.tencent.ep.vip.R;
import com.tencent.ep.vip.api.privilegenew.PrivilegePack;
import com.tencent.ep.vipui.api.page.VIPCenterPage;
import com.tencent.ep.vipui.api.privilegenew.PrivilegePackView;
import com.tencent.ep.vipui.api.upgrade.CouponBanner;
import com.tencent.ep.vipui.impl.vipcenterpage.AppDetailView;
import com.tencent.ep.vipui.impl.vipcenterpage.ExpandableAppListView;

import app.coupon.CouponManager;
import app.vip.model.SdkUtils;
import app.vipcenter.page.VipPageComponents;
import app.vipcenter.privilege.AppModel;
import app.vipcenter.privilege.PrivilegeModel;
import app.ui.vipcenter.adapter.CardItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/*
 * VIPPlus页面，显示为应用权益列表
 */
public class VipPlusListView extends VipCenterView {

    /**
     * Starts GONE; setAppListExpand forwards to it.
     */
    public ExpandableAppListView appList;

    /**
     * The index within the scrolling content; its offset decides when floatingList appears.
     */
    public PrivilegePackView2 pinnedList;

    /**
     * Copy of the index outside the scrolled content, hidden until pinnedList is scrolled past;
     * bindProduct can push its top margin down.
     */
    public PrivilegePackView2 floatingList;

    /**
     * Pack data in index-row order: scrollToPack takes packs.get(pos) for a tapped row, and
     * PrivilegeActionListener sends the whole list in its Intent.
     */
    public List<PrivilegePack> packs;

    /**
     * Pack views in top-to-bottom order, each tagged with its PrivilegePack; the highlight scan in
     * onTabScrolled relies on that order.
     */
    public List<PrivilegePackView> packViews = new ArrayList<>();

    public LinearLayout listContainer;

    /**
     * Told by PrivilegeActionListener about every privilege tap; may be null.
     */
    public VIPCenterPage.PrivilegeListener privilegeListener;

    /*
     * 缓存所有应用权益View 用于滑动时曝光上报
     */
    public List<AppDetailView> privilegeViews;

    /*
     * 缓存已上报的权益ID集合
     */
    public Set<Integer> reportedRights;

    /*
     * 缓存已上报的AppId集合
     */
    public Set<Integer> reportedApps;

    /*
     * 缓存已上报普通按钮的应用集合
     */
    public Set<Integer> shownNormalButtons;

    /*
     * 缓存已上报VIP按钮的应用集合
     */
    public Set<Integer> shownVipButtons;

    public VipPageComponents.DownloadService downloadService;

    /**
     * Report ids already sent by bindProduct, so each of its reports goes out at most once per
     * view instance.
     */
    public Set<Integer> reportedIds = new HashSet<Integer>();

    public CouponBanner couponBanner;

    public LinearLayout contentLayout2;


    public VipPlusListView(Activity activity) {
        super(activity);

        initViews5(activity);
    }

    public VipPlusListView(Activity activity, AttributeSet attrs) {
        super(activity, attrs);

        initViews5(activity);
    }

    public VipPlusListView(Activity activity, AttributeSet attrs, int defStyle) {
        super(activity, attrs, defStyle);

        initViews5(activity);
    }

    /**
     * The order of the addView calls is the on-screen order. The method runs in every constructor
     * after the super constructor, because it uses contentLayout, productSelectView and activity
     * from the superclass.
     */
    private void initViews5(Activity activity) {

        this.couponBanner = new CouponBanner(activity);
        couponBanner.setVisibility(GONE);
        LinearLayout.LayoutParams couponBannerLP = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        couponBannerLP.leftMargin = SdkUtils.dpToPx(this.activity, 16);
        couponBannerLP.rightMargin = SdkUtils.dpToPx(this.activity, 16);
        this.contentLayout.addView(couponBanner, couponBannerLP);

        appList = new ExpandableAppListView(this.activity);
        appList.setVisibility(View.GONE);

        contentLayout.addView(appList);

        productSelectView.setViewLocation(VIPCenterPage.TAG);

        LinearLayout.LayoutParams productSelectLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        productSelectLayoutParams.bottomMargin = SdkUtils.dpToPx(this.activity, 10);
        contentLayout.addView(productSelectView, productSelectLayoutParams);

        // The FrameLayout stacks the 120dp background image under contentLayout2, so the titles
        // and index draw over the image.
        FrameLayout frameLayout = new FrameLayout(this.activity);

        LinearLayout.LayoutParams frameLayoutParams = new LinearLayout.LayoutParams(
                -1, -2);
        contentLayout.addView(frameLayout, frameLayoutParams);

        ImageView iv = new ImageView(this.activity);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setImageDrawable(CouponManager.Holder.instance.context
                .getResources().getDrawable(R.drawable.epvip_app_list_bg));
        frameLayout.addView(iv, new FrameLayout.LayoutParams(-1, SdkUtils
                .dpToPx(this.activity, 120)));

        // 用来装 索引和权益包列表
        contentLayout2 = new LinearLayout(this.activity);
        contentLayout2.setOrientation(LinearLayout.VERTICAL);

        frameLayout.addView(contentLayout2);

        ImageView iv3 = new ImageView(this.activity);
        iv3.setImageDrawable(CouponManager.Holder.instance.context
                .getResources().getDrawable(R.drawable.epvip_vipplus_app_list_title));
        LinearLayout.LayoutParams iv3LayoutParams = new LinearLayout.LayoutParams(
                -2, -2);
        iv3LayoutParams.topMargin = SdkUtils.dpToPx(this.activity, 16);
        iv3LayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        contentLayout2.addView(iv3, iv3LayoutParams);

        ImageView iv4 = new ImageView(this.activity);
        iv4.setImageDrawable(CouponManager.Holder.instance.context
                .getResources().getDrawable(R.drawable.epvip_vipplus_app_list_title_app_list));

        LinearLayout.LayoutParams iv4LayoutParams = new LinearLayout.LayoutParams(
                -2, -2);
        iv4LayoutParams.topMargin = SdkUtils.dpToPx(this.activity, 12);
        iv4LayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        contentLayout2.addView(iv4, iv4LayoutParams);

        // 相应数量的权益包索引
        pinnedList = new PrivilegePackView2(this.activity);

        contentLayout2.addView(pinnedList);

        // Added to this view with RelativeLayout params rather than to the scrolled content, so it
        // does not move with the page; 56dp is its default top offset.
        floatingList = new PrivilegePackView2(this.activity);
        floatingList.setBackgroundColor(Color.parseColor("#FFFFFF"));
        floatingList.setVisibility(View.GONE);

        RelativeLayout.LayoutParams floatingLayoutParams = new RelativeLayout.LayoutParams(
                -1, -2);
        floatingLayoutParams.topMargin = SdkUtils.dpToPx(this.activity, 56);
        addView(floatingList, floatingLayoutParams);

        // 可滑动的权益包
        listContainer = new LinearLayout(this.activity);
        listContainer.setOrientation(LinearLayout.VERTICAL);

        contentLayout2.addView(listContainer);

        // 因为 一个appView中可能有多个showPrivilegeModel
        // 但策略为左边的appView 暴露出现 则上报所有的showPrivilegeModel
        // 故此处缓存所有的appView 用于滑动时监听

        new ArrayList<>();
        // Exposure state is kept per view instance: app ids in reportedApps and the button sets,
        // right record ids in reportedRights.
        privilegeViews = new ArrayList<>();
        reportedRights = new HashSet<>();
        reportedApps = new HashSet<>();
        shownNormalButtons = new HashSet<>();
        shownVipButtons = new HashSet<>();
    }

    /**
     * 设置应用列表是否展开
     */
    public void setAppListExpand(boolean expand) {
        appList.setExpand(expand);
    }

    /**
     * 设置下载按钮相关的服务
     */
    public void setDownloadService(VipPageComponents.DownloadService downloadService) {
        this.downloadService = downloadService;
    }

    /**
     * For logged-out users outside show mode 6, it reports once for each card state seen (276291
     * when the primary card is selected, otherwise 276292), and reports 276293 once, each with the
     * page subtitle. Because each id is tracked separately, changing the selection later can still
     * send the other card-state report.
     */
    @Override
    public void bindProduct(CardItem model, boolean isLogined) {
        super.bindProduct(model, isLogined);

        // model.level adds that many pixels to the floating index's top margin; if 56dp is 168px,
        // a level of 20 gives 188px.
        if (model.level > 0) {
            RelativeLayout.LayoutParams floatingLayoutParams = (RelativeLayout.LayoutParams) floatingList
                    .getLayoutParams();
            floatingLayoutParams.topMargin = SdkUtils.dpToPx(activity, 56)
                    + model.level;
            floatingList.setLayoutParams(floatingLayoutParams);
        }

        if (!isLogined && showMode != 6) {
            ArrayList<String> ids = new ArrayList<>();

            ids.add(productPage.getSubtitle());

            if (model.primaryCard.isSelected) {

                if (!reportedIds.contains(276291)) {
                    SdkUtils.updatePlatformCache(276291, ids);

                    reportedIds.add(276291);
                }
            } else {

                if (!reportedIds.contains(276292)) {
                    SdkUtils.updatePlatformCache(276292, ids);

                    reportedIds.add(276292);
                }
            }

            if (!reportedIds.contains(276293)) {
                // 列表已出现
                SdkUtils.updatePlatformCache(276293, ids);

                reportedIds.add(276293);
            }
        }
    }

    /**
     * 滑动时检查列表是否在屏幕内 并上报曝光
     */
    @Override
    public void onTabScrolled(int rootTop) {
        // rootTop is compared against content offsets from getViewOffset, so it acts as the scroll
        // position. After the inherited handling, three steps follow: exposure reports, visibility
        // of the floating index, and pack highlighting.
        super.onTabScrolled(rootTop);

        // 应用权益列表曝光上报
        for (AppDetailView appDetailView : privilegeViews) {
            // 上报应用曝光
            if (VisibilityChecker.isVisible(appDetailView.getPrivilegeViewArea(),
                    scrollView)) {
                // While the app's privilege area is inside scrollView, the app is reported once by
                // appId. Apps 3 and 30 have their own report ids, and all other apps share the
                // default.
                AppModel appModel = appDetailView.getAppModel();
                if (!reportedApps.contains(appModel.appId)) {
                    ArrayList<String> ids = new ArrayList<>();
                    ids.add(productPage.getSubtitle());
                    int reportId = 276313;
                    if (appModel.appId == 3) {
                        reportId = 276322;
                    } else if (appModel.appId == 30) {
                        reportId = 276331;
                    }
                    SdkUtils.updatePlatformCache(reportId, ids);
                    reportedApps.add(appModel.appId);
                }

                // 上报应用中展示的权益
                List<PrivilegeModel> showModels = appDetailView
                        .getShowPrivilegeModels();
                // Every shown right of a visible app is checked on each scroll; because
                // reportedRights is keyed only by recordId, a right that appears under several
                // apps is reported once.
                for (PrivilegeModel showModel : showModels) {
                    if (!reportedRights.contains(showModel.recordId)) {
                        ArrayList<String> ids = new ArrayList<>();
                        ids.add(productPage.getSubtitle());
                        // 权益标题
                        ids.add(showModel.title);
                        int reportId = 276314;
                        if (appModel.appId == 3) {
                            reportId = 276323;
                        } else if (appModel.appId == 30) {
                            reportId = 276332;
                        }
                        SdkUtils.updatePlatformCache(reportId, ids);

                        reportedRights.add(showModel.recordId);
                    }
                }
            }

            // 上报按钮展示
            if (appDetailView.getButton().getVisibility() == View.VISIBLE) {
                AppModel appModel = appDetailView.getAppModel();
                if ((boolean) appDetailView.getButton().getTag()) {

                    if (!shownVipButtons.contains(appModel.appId)) {
                        if (VisibilityChecker.isVisible(
                                appDetailView.getButton(), scrollView)) {

                            ArrayList<String> ids = new ArrayList<>();

                            ids.add(productPage.getSubtitle());

                            int reportId = 276320;

                            if (appModel.appId == 3) {
                                reportId = 276329;
                            } else if (appModel.appId == 30) {
                                reportId = 276338;
                            }

                            SdkUtils.updatePlatformCache(reportId, ids);
                            shownVipButtons.add(appModel.appId);
                        }
                    }
                }

                if (!(boolean) appDetailView.getButton().getTag()) {

                    if (!shownNormalButtons.contains(appModel.appId)) {
                        if (VisibilityChecker.isVisible(
                                appDetailView.getButton(), scrollView)) {

                            ArrayList<String> ids = new ArrayList<>();

                            ids.add(productPage.getSubtitle());

                            int reportId = 276318;

                            if (appModel.appId == 3) {
                                reportId = 276327;
                            } else if (appModel.appId == 30) {
                                reportId = 276336;
                            }

                            SdkUtils.updatePlatformCache(reportId, ids);
                            shownNormalButtons.add(appModel.appId);
                        }
                    }
                }
            }
        }

        // If pinnedList sits 900px into the content, the floating copy shows from scroll position
        // 900 on and hides again above it.
        if (rootTop >= getViewOffset(pinnedList)) {
            floatingList.setVisibility(VISIBLE);
        } else {
            floatingList.setVisibility(GONE);
        }

        // 计算滑到第几个权益包了

        for (int i = packViews.size() - 1; i >= 0; i--) {
            // Scans from the last pack upward and highlights the first match in both indexes; if
            // nothing matches, the previous highlight stays. For example, with rootTop 1000,
            // floatingList 120px tall and pack tops 400, 1100 and 1500, the scan skips pack 2
            // (1120 < 1500) and picks pack 1 (1120 >= 1100).
            int packOffset = getViewOffset(packViews.get(i));
            int top = rootTop + scrollView.getHeight();
            int packHeight = packViews.get(i).getHeight();
            // Only the last pack can win through this branch: when the bottom of the viewport plus
            // 20dp passes the pack's bottom edge, so a short final pack whose top never reaches
            // the index can still be selected.
            if (i == packViews.size() - 1
                    && top + SdkUtils.dpToPx(activity, 20) > packOffset
                    + packHeight) {
                pinnedList.setSelectedIndex(i);
                floatingList.setSelectedIndex(i);
                break;
            } else if (rootTop + floatingList.getHeight() >= packOffset) {
                pinnedList.setSelectedIndex(i);
                floatingList.setSelectedIndex(i);
                break;
            }
        }
    }

    /**
     * Sums getTop of the view and of each ancestor below the first ScrollView, giving the view's y
     * inside the scroll content; a pack at 30 inside a container at 200 inside a frame at 500
     * gives 730 plus any offsets above. The view needs a ScrollView ancestor, because the loop has
     * no other stop, and the values are layout results, so they are 0 before the first layout
     * pass.
     */
    public int getViewOffset(View view) {
        int offset = view.getTop();

        ViewParent parent = view.getParent();

        while (!(parent instanceof ScrollView)) {
            view = (View) parent;
            parent = view.getParent();
            offset += view.getTop();
        }

        return offset;
    }

    /**
     * 点权益包的第几个 页面跳转到对应的权益包位置
     */
    public static void scrollToPack(VipPlusListView listView,
            PrivilegePackView2 packView, int pos) {

        // Finds the pack view whose tagged pack id equals that of packs.get(pos); pos must be a
        // valid index into packs, and if no id matches nothing scrolls.
        for (int i = 0; i < listView.packViews.size(); i++) {
            View view = listView.packViews.get(i);
            if (((PrivilegePack) view.getTag()).id == listView.packs.get(pos).id) {
                // Subtracting pinnedList's height leaves room for the index at the top of the
                // viewport.
                listView.scrollView.smoothScrollTo(0, listView.getViewOffset(view) - listView.pinnedList.getHeight());
                break;
            }
        }
    }

    @Override
    public void onResume(boolean rotate) {
        // Replaces the inherited resume handling with a single postResume on the lifecycle
        // manager.
        lifeCycleManager.postResume();
    }

    /**
     * Passing null stops the notifications sent on privilege taps.
     */
    public void setVIPPlusPrivilegeListener(VIPCenterPage.PrivilegeListener privilegeListener) {
        this.privilegeListener = privilegeListener;
    }

}
