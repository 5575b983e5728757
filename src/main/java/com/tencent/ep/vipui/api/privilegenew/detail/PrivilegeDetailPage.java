/*
 * Hosts the privilege detail screen: a pager of rights, a pack tab strip bound to that pager, a
 * row of set tabs and a row of dots for the rights of the current set. loadData with data type 1
 * flattens the usable sets of the given packs into rights and keeps each pack that contributed a
 * right. It hands rights to the pager adapter, moves the pager to the requested right, and lets
 * refreshSetTabs redraw set tabs and dots for the pager's current item. As an ILifeCycle, it skips
 * the first resume after onCreate. On each later resume it reloads membership info on a background
 * task and rebinds on the main thread.
 */
package com.tencent.ep.vipui.api.privilegenew.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.tencent.ep.vip.R;
import com.tencent.ep.vip.api.privilegenew.PrivilegePack;
import com.tencent.ep.vip.api.privilegenew.PrivilegeRight;
import com.tencent.ep.vip.api.privilegenew.PrivilegeSet;
import com.tencent.ep.vipui.api.lifecycle.ILifeCycle;
import com.tencent.ep.vipui.api.view.tablayout.SmartTabLayout;

import app.vip.pay.PrivilegePagerAdapter;

import app.vip.protocol.VipService;

import service.ServiceLocator;
import sdk.common.adapt.service.CouponService;
import app.coupon.CouponManager;
import app.vipcenter.util.MainThread;
import app.vip.privilege.welfare.tab.TabClickListener;
import app.vip.privilege.welfare.tab.TabIndexProvider;
import app.vip.privilege.welfare.tab.TabPageChangeListener;
import app.vip.privilege.welfare.tab.TabTitleStyler;
import app.vip.privilege.welfare.tab.TabViewFactory;
import app.common.DisplayUtils;
import app.vip.model.SdkUtils;
import app.vip.model.SvipInfo;
import app.vip.model.VipInfo;
import app.vip.model.VipPlusInfo;

import java.util.ArrayList;
import java.util.List;

public class PrivilegeDetailPage extends FrameLayout implements ILifeCycle {

    public static final int DEFAULT_INDEX = 0;

    public Activity activity;
    public ImageView backButton;
    public ViewPager viewPager;
    public PrivilegePagerAdapter adapter;
    public SmartTabLayout tabLayout;
    public View titleBar;
    public int pageIndex = 0;
    /**
     * Chooses which membership status sets the adapter's experienceMode in loadData. Mode 0 and
     * any unlisted value read config, 2 reads the first VipPlusInfo, and 3 reads the first
     * SvipInfo.
     */
    public int tabMode;

    /**
     * Text colors and backgrounds for the selected and unselected set tabs built by createSetTab.
     */
    public String selectedTextColor = "#FFFFDCA1";
    public String unselectedTextColor = "#80000000";

    public int selectedTabBackground = R.drawable.epvip_privilege_nav_bg_selected;
    public int unselectedTabBackground = R.drawable.epvip_tab_tv_bg_unselected;

    public LinearLayout setTabLayout;

    /**
     * packs holds each pack with at least one right in a usable set, in input order and without
     * duplicates. rights is the flat pager order of those rights. sets holds the sets of the
     * current right's pack and is rebuilt by refreshSetTabs.
     */
    public List<PrivilegePack> packs = new ArrayList<>();
    public List<PrivilegeSet> sets = new ArrayList<>();
    public List<PrivilegeRight> rights = new ArrayList<>();

    public LinearLayout indexLayout;

    public PrivilegeDetailCallback callback;

    /**
     * The dot sizes derive from 6dp in initViews. At 3 px per dp that is 18 px, so dots are 18x18
     * and the current one is 36x18, with 9 px margins on each side.
     */
    public int dotMargin;
    public int dotWidth;
    public int dotHeight;
    public int selectedDotWidth;
    public int selectedDotHeight;
    /**
     * While this is null, loadData treats every mode as not usable.
     */
    public VipInfo config;
    /**
     * Remembered by loadData so that onResume reloads the same kind of data.
     */
    public int dataType = 1;

    public LinearLayout privilegeButtonLayout;
    public ImageView privilegeButtonIcon;
    public TextView vipGainText;

    public int lastIndex = 0;
    public int lastCount = 0;
    public boolean loaded = false;
    public boolean loading = false;

    public boolean autoSwitch = false;

    /**
     * Set by onCreate, so the first onResume after it returns without reloading.
     */
    public boolean skipNextResume = false;

    public PrivilegeDetailPage(Activity context) {
        super(context);
        initViews(context);
    }

    public PrivilegeDetailPage(Activity context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PrivilegeDetailPage(Activity context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    // Index of the pack whose usable sets contain the given right; 0 when none does.
    public static int findPackIndex(PrivilegeDetailPage page, PrivilegeRight right, List list) {
        for (int i = 0; i < list.size(); i++) {
            // Elements of the raw list are cast to PrivilegePack, so any other element type throws
            // ClassCastException.
            for (PrivilegeSet set : ((PrivilegePack) list.get(i)).sets) {
                if (!set.isUsable()) {
                    continue;
                }
                for (PrivilegeRight item : set.rights) {
                    // Matching here uses equals, not id as in refreshSetTabs. A null right never
                    // matches, so it also yields 0.
                    if (right != null && item.equals(right)) {
                        return i;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Every constructor calls this. Halving dp6 uses integer division and rounds down: if dp6 is 9
     * px, dotMargin is 4.
     */
    public final void initViews(Activity activity) {
        this.activity = activity;

        int dp6 = SdkUtils.dpToPx(activity, 6);
        dotMargin = dp6 / 2;
        dotWidth = dp6;
        dotHeight = dp6;
        selectedDotWidth = dp6 * 2;
        selectedDotHeight = dp6;

        // The layout is inflated with CouponManager.Holder.instance.context when that is non-null,
        // otherwise with the activity, so resources resolve from the holder's context first.
        View contentView = LayoutInflater.from(CouponManager.Holder.instance.context == null ? activity : CouponManager.Holder.instance.context).inflate(R.layout.epvip_layout_privilege_detail_page, null);
        addView(contentView);

        backButton = (ImageView) contentView.findViewById(R.id.privilege_detail_page_return);
        // Back clicks, like privilege-button clicks below, reach callback only when it is set.
        // Before that they do nothing.
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.getBackClickListener().onClick(v);
                }
            }
        });
        titleBar = contentView.findViewById(R.id.privilege_detail_page_titlebar);
        tabLayout = (SmartTabLayout) contentView.findViewById(R.id.pack_tab);
        tabLayout.setOnTabSelectedChangeListener(new TabTitleStyler(this));
        tabLayout.setCustomTabView(new TabViewFactory(this));
        tabLayout.setIndicatorThickness(SdkUtils.dpToPx(this.activity, 3));
        tabLayout.setBottomBorderThickness(0);
        tabLayout.setSelectedIndicatorColors(Color.parseColor("#FFFFE6A6"));
        tabLayout.setIndicatorLeftLeft(SdkUtils.dpToPx(this.activity, 9));
        setTabLayout = (LinearLayout) contentView.findViewById(R.id.set_tab);
        viewPager = (ViewPager) contentView.findViewById(R.id.privilege_viewpager);
        viewPager.setOffscreenPageLimit(3); // 设置那边左右两边缓存多少页
        // 初始化视图
        adapter = new PrivilegePagerAdapter(activity);
        viewPager.setAdapter(adapter);

        indexLayout = (LinearLayout) contentView.findViewById(R.id.privilege_index);
        privilegeButtonLayout = (LinearLayout) contentView.findViewById(R.id.privilege_btn);
        privilegeButtonLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {


                if (null != callback) {
                    callback.getPrivilegeButtonListener().onClick(v);
                }
            }
        });
        privilegeButtonIcon = (ImageView) contentView.findViewById(R.id.privilege_btn_icon);
        vipGainText = (TextView) contentView.findViewById(R.id.vip_gain_text);


        // Page changes reach TabPageChangeListener, which is built with this page.
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));

    }

    /**
     * Builds one set tab: a centered 104x28dp label wrapped in a centering LinearLayout, which is
     * the view callers add and attach clicks to. fontColor must be a string that Color.parseColor
     * accepts, or that call throws IllegalArgumentException.
     */
    public final View createSetTab(PrivilegeSet set, String fontColor, int drawableId) {
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setGravity(Gravity.CENTER);

        TextView textView = new TextView(activity);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(12);
        textView.setText(set.title);
        Typeface typeface = Typeface.DEFAULT;
        textView.setTypeface(typeface);
        textView.setBackgroundDrawable((CouponManager.Holder.instance.context == null ? activity : CouponManager.Holder.instance.context).getResources().getDrawable(drawableId));
        textView.setTextColor(Color.parseColor(fontColor));
        textView.setPadding(SdkUtils.dpToPx(activity, 10), SdkUtils.dpToPx(activity, 4), SdkUtils.dpToPx(activity, 10), SdkUtils.dpToPx(activity, 4));

        textView.setWidth(SdkUtils.dpToPx(activity, 104));
        textView.setHeight(SdkUtils.dpToPx(activity, 28));

        linearLayout.addView(textView);
        return linearLayout;
    }

    public final void setSetList(List<PrivilegeSet> sets) {
        // Stores the reference as given, without copying it.
        this.sets = sets;
    }

    /**
     * Rebuilds the set tabs and dots for the right at the pager's current position. When rights is
     * empty, no set tabs or dots are shown. The list held in sets is cleared in place, so a
     * list passed to setSetList is emptied too.
     */
    public final void refreshSetTabs() {

        sets.clear();

        PrivilegeSet selectedSet = null;
        for (PrivilegePack pack : packs) {
            for (PrivilegeSet set : pack.sets) {
                if (!set.isUsable()) {
                    continue;
                }
                for (PrivilegeRight right : set.rights) {
                    // Rights are matched by id. For each match, every usable, non-empty set of
                    // that pack not yet in sets is added, and selectedSet becomes the set holding
                    // the match. If the id occurs several times, each set is added once and the last match wins.
                    if (rights.get(viewPager.getCurrentItem()).id == right.id) {
                        for (PrivilegeSet set1 : pack.sets) {
                            if (!set1.isUsable()) {
                                continue;
                            }
                            if (set1.rights.size() > 0 && !sets.contains(set1)) {
                                sets.add(set1);
                            }
                        }
                        selectedSet = set;
                    }
                }
            }
        }
        // currPrivilege is null only when rights is empty, and then no dots are drawn.
        PrivilegeRight currPrivilege = rights.isEmpty() ? null : rights.get(viewPager.getCurrentItem());
        indexLayout.removeAllViews();
        if (selectedSet != null && currPrivilege != null) {
            LinearLayout.LayoutParams selectedLp = new LinearLayout.LayoutParams(selectedDotWidth, selectedDotHeight);
            selectedLp.setMargins(dotMargin, 0, dotMargin, 0);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dotWidth, dotHeight);
            lp.setMargins(dotMargin, 0, dotMargin, 0);
            // Draws one dot per right of the selected set, and the right equal to the current one
            // gets the wide dot. For a set of four rights with the pager on its second, the row is
            // small, wide, small, small.
            for (PrivilegeRight right : selectedSet.rights) {
                ImageView imageView = new ImageView(activity);
                if (right.equals(currPrivilege)) {
                    imageView.setImageResource(R.drawable.epvip_black_long);
                    indexLayout.addView(imageView, selectedLp);
                } else {
                    imageView.setImageResource(R.drawable.epvip_black_radius);
                    indexLayout.addView(imageView, lp);
                }
            }
        }

        // Set tabs appear only with more than one set and when callback allows them; callback is
        // read only in that case. Because sets is non-empty here, selectedSet was assigned in the
        // same match.
        if (sets.size() > 1 && callback.isSetTabVisible()) {
            setTabLayout.setVisibility(View.VISIBLE);
            setTabLayout.removeAllViews();
            // Each tab is one third of the screen width minus 12dp on each side. A 1080 px screen
            // at 3 px per dp gives (1080 - 72) / 3 = 336 px.
            int width = (DisplayUtils.getScreenWidth() - SdkUtils.dpToPx(activity, 12) * 2) / 3;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            for (final PrivilegeSet set : sets) {
                if (!set.isUsable()) {
                    continue;
                }
                if (set.id == selectedSet.id) {
                    View tab = createSetTab(set, selectedTextColor, selectedTabBackground);
                    // The selected set's tab gets no click handler.
                    tab.setOnClickListener(null);
                    setTabLayout.addView(tab, params);
                } else {
                    View tab = createSetTab(set, unselectedTextColor, unselectedTabBackground);
                    setTabLayout.addView(tab, params);
                    // A click moves the pager to the first right of that set, found by equals in
                    // rights. If that right is not there, the pager stays. Every set in sets has
                    // at least one right, so get(0) is in range.
                    tab.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            List<PrivilegeRight> list = set.rights;
                            PrivilegeRight firstRight = list.get(0);
                            for (int i = 0; i < rights.size(); i++) {
                                if (firstRight.equals(rights.get(i))) {
                                    viewPager.setCurrentItem(i);
                                    break;
                                }
                            }
                        }
                    });
                }
            }
        } else {
            setTabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Data type 1 treats list as packs and rebuilds pager, tabs and dots. Type 2 treats it as sets
     * and only stores them, and any other type only records dataType. currentPrivilege is matched
     * by id to choose the start page.
     */
    public void loadData(int dataType, Object list, PrivilegeRight currentPrivilege) {

        this.dataType = dataType;
        if (dataType == 1) {
            List<PrivilegePack> packs = (List<PrivilegePack>) list;
            // Fresh lists are built, so the lists already handed to the adapter are not changed.
            this.packs = new ArrayList<PrivilegePack>();
            this.rights = new ArrayList<PrivilegeRight>();
            int index = 0;
            for (PrivilegePack pack : packs) {
                for (PrivilegeSet set : pack.sets) {

                    if (!set.isUsable()) {
                        continue;
                    }

                    for (PrivilegeRight right : set.rights) {
                        // index takes the position that the matching right is about to occupy.
                        // With duplicate ids the last one wins, and with no match the pager starts
                        // at 0. For example, rights a, b, c with the current id of c gives index
                        // 2.
                        if (currentPrivilege != null && right.id == currentPrivilege.id) {
                            index = this.rights.size();
                        }
                        this.rights.add(right);
                        // A pack is added with its first contributed right, so packs with no
                        // rights in usable sets are left out.
                        if (!this.packs.contains(pack)) {
                            this.packs.add(pack);
                        }
                    }
                }
            }
            // The gain text is replaced only when callback exists and returns non-empty text.
            if (callback != null && !TextUtils.isEmpty(callback.getVipGainText())) {
                vipGainText.setText(callback.getVipGainText());
            }

            // Each mode is usable only when its status field holds the value shown. A null config
            // or an empty info list makes it false.
            boolean isVipModeUsable = config != null && config.memberStatus == 1;
            VipPlusInfo vipPlusInfo = config != null && config.vipPlusInfoList != null && config.vipPlusInfoList.size() > 0 ? config.vipPlusInfoList.get(0) : null;
            boolean isVipPlusModeUsable = vipPlusInfo != null && vipPlusInfo.memberStatus == 2;
            SvipInfo sVipInfo = config != null && config.sVipInfoList != null && config.sVipInfoList.size() > 0 ? config.sVipInfoList.get(0) : null;
            boolean isSVipModeUsable = sVipInfo != null && sVipInfo.memberStatus == 1;

            boolean isCurrentModeUsable;

            switch (tabMode) {
                case 0:
                    isCurrentModeUsable = isVipModeUsable;
                    break;
                case 2:
                    isCurrentModeUsable = isVipPlusModeUsable;
                    break;
                case 3:
                    isCurrentModeUsable = isSVipModeUsable;
                    break;
                default:
                    isCurrentModeUsable = isVipModeUsable;

            }
            // The adapter is notified before setViewPager and setCurrentItem, so the pager knows
            // the new page count when it moves to index.
            adapter.rights = this.rights;
            adapter.listener = callback;
            adapter.experienceMode = isCurrentModeUsable;
            adapter.notifyDataSetChanged();
            tabLayout.setNeedTriggerOnPageChangeListener(new TabClickListener(this));
            tabLayout.setViewPagerMocker(new TabIndexProvider(this));
            tabLayout.setViewPager(viewPager);
            viewPager.setCurrentItem(index);
            // refreshSetTabs reads viewPager.getCurrentItem(), so it must run after
            // setCurrentItem.
            refreshSetTabs();
            adapter.notifyDataSetChanged();
        } else if (dataType == 2) {
            List<PrivilegeSet> sets = (List<PrivilegeSet>) list;
            // This branch only stores the sets and redraws nothing on screen.
            setSetList(sets);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Marks the coming first resume to be skipped.
        skipNextResume = true;
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume(boolean force) {
        if (skipNextResume) {
            skipNextResume = false;
            return;
        }
        // The VIP query runs as a CouponService task. Its result is stored in config, and the
        // reload is posted to the main handler because loadData changes views.
        ServiceLocator.getService(CouponService.class).addTask(new Runnable() {
            @Override
            public void run() {
                config = VipService.queryVipInfo(true, true, true, 0, null);
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        if (packs != null) {
                            // When rights does not hold the pager's current item, no current
                            // right is passed.
                            loadData(dataType, dataType == 2 ? sets : packs, viewPager.getCurrentItem() < rights.size() ? rights.get(viewPager.getCurrentItem()) : null);
                        }
                    }
                };
                MainThread.mainHandler.post(r);
            }
        }, "bannerView_loadingData");
    }

    @Override
    public void doResumeRunnable() {

    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }


    /**
     * Supplies the page's texts and click handlers. This class calls getBackClickListener,
     * getPrivilegeButtonListener, isSetTabVisible and getVipGainText, and loadData also hands the
     * callback to the adapter as its listener.
     */
    public interface PrivilegeDetailCallback {
        public String getPageTitle();

        public OnClickListener getBackClickListener();

        public OnClickListener getPrivilegeButtonListener();

        public boolean isSetTabVisible();

        public String getRightText(PrivilegeRight right, boolean is3link);

        public String getButtonText();

        public String getVipGainText();

        public int getPageType();

        public int getIndexStyle();

        public void onRightSelected(PrivilegeRight right);
    }
}
