/*
 * Shows a row of tabs above a pager of welfare sections and keeps them loaded for the page type
 * reported by the listener. loadWelfareData reuses the sections cached in BonusCache for up to
 * five minutes. Otherwise it requests them and blocks for up to eight seconds for the parse
 * callback, then passes the list to presenter.adapter.onListLoaded. onListLoaded moves the update
 * onto the main thread: an empty list hides the view, and any other list replaces the pager's
 * items and rebinds the tabs. Lifecycle calls are forwarded to a LifeCycleManager, and onResume
 * also queues a reload unless told to skip it.
 */
package com.tencent.ep.vipui.api.welfare;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tencent.ep.vip.R;
import com.tencent.ep.vipui.api.lifecycle.ILifeCycle;
import com.tencent.ep.vipui.api.view.tablayout.SmartTabLayout;

import app.vip.pay.AdapterHolder;
import app.vip.pay.BonusCache;
import app.vip.pay.BonusParseCallback;
import app.vip.pay.CallbackAdapter;
import app.vip.pay.Callbacks;
import app.vip.pay.GiftRequester;
import app.vip.pay.ListLoadListener;
import app.vip.pay.WelfarePagerAdapter;
import app.vip.pay.WelfareTabViewPager;
import app.vip.model.SdkUtils;
import app.coupon.CouponManager;
import app.vipcenter.welfare.WelfareSection;
import app.log.LogUtil;
import service.ServiceLocator;
import sdk.common.adapt.service.CouponService;
import app.vipcenter.util.MainThread;
import app.vipcenter.lifecycle.LifeCycleManager;
import app.ui.listener.PageListener;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class WelfareView extends LinearLayout implements ILifeCycle,
        ListLoadListener {

    /**
     * Evaluates to "VIP-WelfareView".
     */
    public static final String TAG =
            AppUtils.newBuilderOf("VIP-").append(WelfareView.class.getSimpleName()).toString();

    public LifeCycleManager lifeCycleHelper;
    public Activity activity;
    public WelfarePagerAdapter pagerAdapter;
    public AdapterHolder presenter;

    public SmartTabLayout tabLayout;
    public ViewPager viewPager;

    public PageListener welfareListener;

    /**
     * Both colors are parsed with Color.parseColor each time a tab changes state, so a string it
     * cannot parse throws at that moment, not when the setter is called.
     */
    public String tabTextSelectColor = "#FFFFDCA1";
    public String tabTextUnSelectColor = "#80000000";

    public int tabSelectBg = R.drawable.epvip_tab_tv_bg_selected;
    public int tabUnSelectBg = R.drawable.epvip_tab_tv_bg_unselected;

    public WelfareView(Activity activity) {
        super(activity);

        initViews(activity);
    }

    public WelfareView(Activity activity, AttributeSet attrs) {
        super(activity, attrs);

        initViews(activity);
    }

    public WelfareView(Activity activity, AttributeSet attrs, int defStyle) {
        super(activity, attrs, defStyle);

        initViews(activity);
    }

    public void setTabUnSelectBg(int tabUnSelectBg) {
        this.tabUnSelectBg = tabUnSelectBg;
    }

    public void setTabTextUnSelectColor(String tabTextUnSelectColor) {
        this.tabTextUnSelectColor = tabTextUnSelectColor;
    }

    public void setTabSelectBg(int tabSelectBg) {
        this.tabSelectBg = tabSelectBg;
    }

    public void setTabTextSelectColor(String tabTextSelectColor) {
        this.tabTextSelectColor = tabTextSelectColor;
    }

    @Override
    public void onListLoaded(final List<WelfareSection> sections) {
        // This can be called from any thread, because all view work inside is posted to the main
        // handler.
        Runnable action = new Runnable() {
            @Override
            public void run() {
                // An empty list only hides the whole view; the adapter keeps its previous items.
                if (sections.size() == 0) {
                    setVisibility(GONE);
                } else {
                    // The current page is read before notifyDataSetChanged so it can be restored
                    // once the adapter is refilled. ViewPager clamps an index past the new page
                    // count to the last page.
                    int lastPostion = 0;
                    if (viewPager != null) {
                        lastPostion = viewPager.getCurrentItem();
                        LogUtil.info(TAG, "lastPostion:" + lastPostion);
                    }
                    setVisibility(VISIBLE);
                    pagerAdapter.items = sections;
                    pagerAdapter.notifyDataSetChanged();
                    viewPager.setCurrentItem(lastPostion);
                    // Posted to this view's queue, so the tabs are rebuilt in a later message,
                    // after the adapter change and the page restore made in this one.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            tabLayout.setViewPager(viewPager);
                        }
                    });
                }

            }
        };
        MainThread.mainHandler.post(action);
    }

    /**
     * Every constructor calls this. It adds the tab row first and the pager second, and the pager
     * receives its adapter only after it has been added.
     */
    public final void initViews(final Activity activity) {
        this.activity = activity;
        lifeCycleHelper = new LifeCycleManager();

        this.presenter = new AdapterHolder(this);

        setOrientation(LinearLayout.VERTICAL);

        tabLayout = new SmartTabLayout(this.activity);
        tabLayout.setDistributeEvenly(true);

        // Restyles a tab when its selected state changes. The casts assume the tabView >
        // tabContent > TextView nesting built by createTabView below, so changing one requires
        // changing the other.
        tabLayout.setOnTabSelectedChangeListener(new
                SmartTabLayout.OnTabSelectedListener() {
                    @Override
                    @SuppressLint("NewApi")
                    public void onTabSelectedChanged(View v, int position,
                                  boolean isSelected) {
                        LinearLayout tabView = (LinearLayout) v;
                        LinearLayout tabContentView = (LinearLayout) tabView
                                .getChildAt(0);
                        TextView textView = (TextView) tabContentView.getChildAt(
                                0);
                        if (isSelected) {
                            // Resources are taken from the context held by
                            // CouponManager.Holder.instance, not from the activity.
                            textView.setBackgroundDrawable(CouponManager.Holder.instance.context.getResources().getDrawable(tabSelectBg));
                            textView.setTextColor(Color
                                    .parseColor(
                                            tabTextSelectColor));
                        } else {
                            textView.setBackgroundDrawable(CouponManager.Holder.instance.context.getResources().getDrawable(tabUnSelectBg));
                            textView.setTextColor(Color
                                    .parseColor(
                                            tabTextUnSelectColor));
                        }
                    }
                });

        tabLayout.setCustomTabView(new SmartTabLayout.TabViewCreator() {
            @SuppressLint("NewApi")
            @Override
            public View createTabView(
                    ViewGroup container, int position,
                    PagerAdapter adapter) {

                // The outer view holds a padded, centered container, and the container holds a
                // TextView that fills it.
                LinearLayout tabView = new LinearLayout(WelfareView.this.activity);

                LinearLayout tabContent = new LinearLayout(WelfareView.this.activity);
                tabContent.setPadding(SdkUtils.dpToPx(activity, 6), 0, SdkUtils.dpToPx(activity, 6), 0);
                tabContent.setGravity(Gravity.CENTER);

                TextView textView = new TextView(WelfareView.this.activity);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(14f);
                textView.setText(adapter.getPageTitle(position));
                textView.setBackgroundDrawable(CouponManager.Holder.instance.context.getResources().getDrawable
                        (R.drawable.epvip_tab_tv_bg_unselected));
                textView.setTextColor(Color.parseColor(tabTextUnSelectColor));
                textView.setPadding(SdkUtils.dpToPx(activity, 10), SdkUtils.dpToPx(activity, 4)
                        , SdkUtils.dpToPx(activity, 10), SdkUtils.dpToPx(activity, 4));
                tabContent.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                // Each tab box is 28 dp tall and a third of the tab layout's width at the moment
                // it is created; a 900 px tab layout, for example, gives 300 px boxes.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(tabLayout.getWidth() / 3,
                        SdkUtils.dpToPx(activity, 28));
                lp.gravity = Gravity.CENTER;
                tabView.addView(tabContent, lp);

                return tabView;
            }

        });

        // The bottom border and the indicator are both transparent, so the selection shows only
        // through the text background and color set by the listener above.
        tabLayout.setBottomBorderColor(CouponManager.Holder.instance.context.getResources().getColor(R.color.epvip_transparent));
        tabLayout.setSelectedIndicatorColors(CouponManager.Holder.instance.context.getResources().getColor(R.color.epvip_transparent));

        LinearLayout.LayoutParams tabLP = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 10 dp margins on each side keep the tab row inset from the view's edges.
        tabLP.leftMargin = SdkUtils.dpToPx(this.activity, 10);
        tabLP.rightMargin = SdkUtils.dpToPx(this.activity, 10);
        addView(tabLayout, tabLP);

        pagerAdapter = new WelfarePagerAdapter(this.activity);
        viewPager = new WelfareTabViewPager(this.activity);
        LinearLayout.LayoutParams vpLP = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        addView(viewPager, vpLP);

        viewPager.setAdapter(pagerAdapter);

    }

    /**
     * On a cache miss this blocks the calling thread for up to eight seconds. welfareListener must
     * be set first, because its view type keys both caches.
     */
    public final void loadWelfareData() {
        AdapterHolder presenter = this.presenter;
        int pageId = welfareListener.getViewType();
        long currentTimeMillis = System.currentTimeMillis();
        // A page with no recorded fetch time counts as 0, so the age check below always triggers a
        // request for it.
        long lastLoadTime = BonusCache.lastFetchTimes.containsKey(pageId)
                ? BonusCache.lastFetchTimes.get(pageId).longValue() : 0L;
        List<WelfareSection> sections;
        // A missing key gives an empty list, while a key mapped to null leaves sections null,
        // which also forces a request.
        if (BonusCache.bonusSections.containsKey(pageId)) {
            sections = BonusCache.bonusSections.get(pageId);
        } else {
            sections = new ArrayList<>();
        }
        // Request again when the cached list is older than five minutes
        if (Math.abs(currentTimeMillis - lastLoadTime) >= 300000L || sections == null) {
            CountDownLatch latch = new CountDownLatch(1);
            AtomicReference<List<WelfareSection>> result = new AtomicReference<>();
            Callbacks callbacks = new Callbacks();
            // The parse callback receives both result and latch, and the wait below relies on it
            // counting the latch down once the response is handled.
            BonusParseCallback parseCallback = new BonusParseCallback(result, latch);
            new GiftRequester().requestGift(new CallbackAdapter(callbacks, parseCallback), pageId);
            // Wait at most eight seconds for the response
            try {
                // The return value is ignored: on a timeout, execution continues with whatever
                // result holds at that moment.
                latch.await(8L, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // An interrupt also ends the wait early and falls through to read result, just as
                // a timeout does.
                e.printStackTrace();
            }
            sections = result.get();
            // A null result yields an empty list and leaves the cache untouched, so the next call
            // requests again. Only a non-null result updates both the timestamp and the cached
            // list.
            if (sections == null) {
                sections = new ArrayList<>();
            } else {
                BonusCache.lastFetchTimes.put(pageId, System.currentTimeMillis());
                BonusCache.bonusSections.put(pageId, sections);
            }
        }
        // Cached, fresh and empty lists all go through this call.
        presenter.adapter.onListLoaded(sections);
    }

    @Override
    public void doResumeRunnable() {
        // The resume is forwarded first, and then the load runs inline on the calling thread,
        // which can block.
        lifeCycleHelper.postResume();
        loadWelfareData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        lifeCycleHelper.dispatchActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        lifeCycleHelper.dispatchCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        lifeCycleHelper.dispatchDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        lifeCycleHelper.dispatchNewIntent(intent);
    }

    @Override
    public void onPause() {
        lifeCycleHelper.dispatchPause();
    }

    @Override
    public void onResume(boolean ignored) {
        lifeCycleHelper.dispatchResume();

        // When ignored is true, the lifecycle is still dispatched but no reload is queued.
        if (ignored) {
            return;
        }
        // The reload is handed to CouponService's addTask under a task name instead of running
        // inline in onResume.
        ServiceLocator.get(CouponService.class).addTask(new Runnable() {
            @Override
            public void run() {
                loadWelfareData();
            }
        }, "" +
                "welfareView_loadingData");
    }

    @Override
    public void onStart() {
        lifeCycleHelper.dispatchStart();
    }

    @Override
    public void onStop() {
        lifeCycleHelper.dispatchStop();
    }

    public void setWelfareListener(PageListener welfareListener) {
        this.welfareListener = welfareListener;
        // The pager adapter shares the same listener, so both stay pointed at one page type.
        this.pagerAdapter.listener = welfareListener;
    }
}
