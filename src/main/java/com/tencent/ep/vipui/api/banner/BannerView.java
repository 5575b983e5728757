/*
 * Shows a pager of activity banners fetched by a "vip/getActivity" request whose parameters come
 * from the TabController in bannerConfig. loadBanners builds the request and blocks its calling
 * thread for up to 8 seconds on a latch handed to ResultCallback. It then parses the returned JSON
 * array with ItemParser, stores the list in banners, and posts a main-thread runnable that shows
 * the pager, or hides the view when the list is empty. onCreate configures the pager and both page
 * listeners and starts the view hidden. onResume(false) queues a load on CouponService, and
 * onStart/onStop start and cancel auto-play. bannerConfig must be set before any load runs.
 */
package com.tencent.ep.vipui.api.banner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import com.tencent.ep.vipui.api.lifecycle.ILifeCycle;

import app.vip.pay.BaseBannerView;
import app.vip.pay.ExposureImageLoader;
import app.vip.pay.ItemParser;
import app.vip.pay.PageSelectListener;
import app.vip.pay.ResultCallback;
import app.vip.pay.VipReportHelper;
import app.vip.pay.WelfareStubView;

import app.coupon.CouponManager;
import app.banner.BannerModel;
import service.ServiceLocator;
import sdk.common.adapt.service.CouponService;
import app.vipcenter.util.MainThread;
import app.vipcenter.tab.TabController;
import app.vip.model.SdkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;

public class BannerView
        extends BaseBannerView
        implements ILifeCycle {
    public static final int DEFAULT_POSITION = 0;
    /**
     * Replaced as a whole on each load and read by both the posted runnable and the page listener;
     * it stays null until the first load finishes.
     */
    public List<BannerModel> banners;
    /**
     * Supplies the request type, VIP flag and style, and receives the tab index and bound banner
     * on page changes.
     */
    public TabController bannerConfig;

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void doResumeRunnable() {
        loadBanners();
    }

    public final void loadBanners() {
        // With no config there is nothing to request, so visibility and the current banners are
        // left unchanged.
        if (bannerConfig == null) {
            return;
        }
        final int actType = bannerConfig.getType();
        // Sent as request "type": 1 when true, 2 when false.
        final boolean isKaiTong = bannerConfig.isVip();

        final int tabPosition;
        // The config's style goes out as "actType", while the config's type only reaches
        // ItemParser.
        tabPosition = bannerConfig.getStyle();

        // Starting empty means a failed, timed-out or empty response ends with the view hidden.
        List<BannerModel> items = new ArrayList<>();

        try {
            CouponManager couponManager = CouponManager.Holder.instance;
            int product = couponManager.config.getProductType();
            if (actType == 2) {
                product = couponManager.config.getProductType();
            } else if (actType == 3) {
                product = couponManager.config.getProductType();
            }
            JSONObject params = new JSONObject();
            params.put("type", isKaiTong ? 1 : 2);
            params.put("platform", 1);
            params.put("product", product);
            params.put("actType", tabPosition);
            // A one-count latch, because a single callback result is awaited.
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            AtomicReference<JSONArray> jsonArrayReference = new AtomicReference<>();
            VipReportHelper.sendVipReport(product,
                    "vip",
                    "getActivity",
                    params,
                    "GET", 0,
                    new ResultCallback(jsonArrayReference, countDownLatch));
            try {
                // This waits at most 8 seconds. If the wait times out or is interrupted, the
                // reference can still be null and items stays empty.
                countDownLatch.await(8L, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            JSONArray jsonArray = jsonArrayReference.get();
            if (jsonArray != null && jsonArray.length() > 0) {
                items = ItemParser.parseItems(jsonArray, actType, isKaiTong, tabPosition);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        // Assigned before posting, so the runnable reads the list from this load.
        banners = items;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Copies the list so that showBanners gets its own list, separate from the field.
                List<BannerModel> bannerList = new ArrayList<>();
                for (BannerModel banner : banners) {
                    bannerList.add(banner);
                }
                if (bannerList.size() > 0) {
                    setVisibility(VISIBLE);
                    showBanners(bannerList);
                } else {
                    setVisibility(GONE);
                }
            }
        };
        // All visibility and pager changes happen on the main thread, whichever thread ran the
        // load.
        MainThread.mainHandler.post(runnable);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // 17 in indicatorGravity below is the value of Gravity.CENTER.
        bannerStyle = 1;
        imageLoader = new ExposureImageLoader();
        try {
            // WelfareStubView is created by reflection and cast to a PageTransformer. If that
            // fails, only an error is logged and the pager keeps its default transitions.
            ViewPager.PageTransformer transformer = (ViewPager.PageTransformer) WelfareStubView.class.newInstance();
            viewPager.setPageTransformer(true, transformer);
        } catch (Exception e) {
            Log.e(TAG, "Please set the PageTransformer class");
        }
        indicatorGravity = 17;
        tSelectListener = new PageSelectListener() {
            @Override
            public void onPageSelected(int i) {
                if (bannerConfig != null && i < banners.size()) {
                    bannerConfig.bindTab(i, banners.get(i));
                }
                // The list holds the banner id and a "1"/"0" VIP flag when written under the
                // style-1 or style-2 key; the style is then appended for the last key. For
                // example, banner 12, VIP, style 2 writes ["12","1"] under 275781, then
                // ["12","1","2"] under 278759.
                if (banners != null && banners.size() > i) {
                    BannerModel banner = banners.get(i);
                    ArrayList<String> arrayList = new ArrayList<>();
                    arrayList.add(String.valueOf(banner.bannerId));
                    arrayList.add(bannerConfig.isVip() ? "1" : "0");
                    if (bannerConfig.getStyle() == 1) {
                        SdkUtils.updatePlatformCache(275779, arrayList);
                    } else if (bannerConfig.getStyle() == 2) {
                        SdkUtils.updatePlatformCache(275781, arrayList);
                    }
                    arrayList.add(String.valueOf(bannerConfig.getStyle()));
                    SdkUtils.updatePlatformCache(278759, arrayList);
                }
            }
        };
        setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the config's tab index in step with the pager position on every selection.
                if (bannerConfig != null) {
                    bannerConfig.setTabIndex(position);
                }
            }
        });
        // Starts hidden until a load finds at least one banner.
        setVisibility(GONE);
    }

    @Override
    public void onStart() {
        startAutoPlay();
    }

    @Override
    public void onResume(boolean b) {
        // Loading happens only when the flag is false, and it is queued as a named task on
        // CouponService rather than run inline.
        if (!b) {
            ServiceLocator.getService(CouponService.class).addTask(new Runnable() {
                @Override
                public void run() {
                    loadBanners();
                }
            }, "bannerView_loadingData");
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {
        // Removes any pending auto-play step; onStart restarts auto-play.
        handler.removeCallbacks(autoPlayTask);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }
}
