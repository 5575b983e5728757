/*
 * A horizontally scrolling tab bar whose single child is a SmartTabStrip holding one view per tab.
 * setViewPager rebuilds the tabs from the pager's adapter and attaches pageListener. From then on,
 * page scrolls and selections flow into select. select moves the strip's indicator, tells the
 * listener about every tab when the selected tab changes, and scrolls that tab toward the centre.
 * A viewPagerMocker, when set, supplies the tab count and selected tab, and the indicator then
 * jumps only on page selection. The styling setters write straight into the strip's fields and
 * invalidate it.
 */
package com.tencent.ep.vipui.api.view.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 与ViewPager联动的标签栏：每页一个标签（设置了viewPagerMocker时，标签数和选中的标签由它给出），
 * 选中指示条由{@link SmartTabStrip}绘制，选中变化时回调{@link OnTabSelectedListener}。
 */
public class SmartTabLayout extends HorizontalScrollView {

    public interface TabColorizer {
    }

    public interface TabViewCreator {
        View createTabView(ViewGroup container, int position, PagerAdapter adapter);
    }

    public interface OnTabSelectedListener {
        void onTabSelectedChanged(View tab, int position, boolean selected);
    }

    /**
     * 标签与页面不是一一对应时，给出标签数和当前页面对应的标签
     */
    public interface SelectedIndexProvider {
        int selectedTabIndex();

        int tabCount();
    }

    /**
     * 点击标签时代替默认的翻页
     */
    public interface OnTabClickListener {
        void onTabClicked(int position);
    }

    public final SmartTabStrip tabStrip;
    public ViewPager viewPager;
    public TabViewCreator tabViewCreator;
    public OnTabSelectedListener tabSelectedListener;
    public SelectedIndexProvider viewPagerMocker;
    public OnTabClickListener tabClickListener;
    public boolean distributeEvenly;
    public int selectedTab = -1;
    public final PageListener pageListener = new PageListener();

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabStrip = new SmartTabStrip(context, attrs);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Read only while setViewPager builds the tabs, so it must be set before that call. This holds
     * for the mocker and distributeEvenly too, since tabs already built are not changed.
     */
    public void setCustomTabView(TabViewCreator creator) {
        tabViewCreator = creator;
    }

    public void setOnTabSelectedChangeListener(OnTabSelectedListener listener) {
        tabSelectedListener = listener;
    }

    public void setViewPagerMocker(SelectedIndexProvider provider) {
        viewPagerMocker = provider;
    }

    /**
     * When set, a tab click goes only to this listener and the pager is not moved.
     */
    public void setNeedTriggerOnPageChangeListener(OnTabClickListener listener) {
        tabClickListener = listener;
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setIndicatorThickness(int thickness) {
        tabStrip.selectedIndicatorThickness = thickness;
        tabStrip.invalidate();
    }

    public void setIndicatorLeftLeft(int inset) {
        tabStrip.indicatorInset = inset;
        tabStrip.invalidate();
    }

    public void setBottomBorderThickness(int thickness) {
        tabStrip.bottomBorderThickness = thickness;
        tabStrip.invalidate();
    }

    public void setBottomBorderColor(int color) {
        tabStrip.bottomBorderColor = color;
        tabStrip.invalidate();
    }

    /**
     * Clearing customTabColorizer makes the strip fall back to the default colorizer with these
     * colors.
     */
    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.customTabColorizer = null;
        tabStrip.defaultTabColorizer.indicatorColors = colors;
        tabStrip.invalidate();
    }

    /**
     * 按适配器（或viewPagerMocker）重建标签，并跟随翻页
     */
    public void setViewPager(ViewPager pager) {
        // Old tabs and selectedTab are cleared first. A null pager, or one without an adapter,
        // therefore leaves an empty bar with no selection and no listener on the old pager.
        tabStrip.removeAllViews();
        selectedTab = -1;
        if (viewPager != null) {
            // Without this, the previous pager's page changes would keep driving this bar.
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        pager.addOnPageChangeListener(pageListener);
        PagerAdapter adapter = pager.getAdapter();
        int count = viewPagerMocker != null ? viewPagerMocker.tabCount() : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View tab;
            if (tabViewCreator != null) {
                tab = tabViewCreator.createTabView(tabStrip, i, adapter);
            } else {
                TextView text = new TextView(getContext());
                text.setText(adapter.getPageTitle(i));
                tab = text;
            }
            if (distributeEvenly) {
                // Width 0 with weight 1 on every tab splits the strip's width equally among them.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
                lp.weight = 1;
                tabStrip.addView(tab, lp);
            } else {
                tabStrip.addView(tab);
            }
            // Copied to a final local so that each click listener keeps its own index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tabClickListener != null) {
                        tabClickListener.onTabClicked(position);
                    } else if (viewPager != null) {
                        viewPager.setCurrentItem(position);
                    }
                }
            });
        }
        // selectedTab was reset to -1, so this first valid selection reports every tab's state to
        // the listener.
        select(currentTab(pager.getCurrentItem()), 0f);
    }

    public final int currentTab(int page) {
        return viewPagerMocker != null ? viewPagerMocker.selectedTabIndex() : page;
    }

    /**
     * 移动指示条；选中的标签变化时，对每个标签回调一次选中状态
     */
    public final void select(int tab, float offset) {
        // An index outside the built tabs is ignored and leaves the indicator where it was.
        // Examples are a negative index or a page beyond the mocker's tabCount.
        if (tab < 0 || tab >= tabStrip.getChildCount()) {
            return;
        }
        tabStrip.selectedPosition = tab;
        tabStrip.selectionOffset = offset;
        tabStrip.invalidate();
        // During a drag, onPageScrolled calls this repeatedly with the same position. The offset
        // updates the indicator each time, but callbacks and scrolling run only when the tab
        // changes.
        if (tab != selectedTab) {
            selectedTab = tab;
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                if (tabSelectedListener != null) {
                    tabSelectedListener.onTabSelectedChanged(tabStrip.getChildAt(i), i, i == tab);
                }
            }
            View selected = tabStrip.getChildAt(tab);
            // Centres the tab in the bar. For example, bar width 400 and a tab at left 500 with
            // width 100 gives 500 - (400 - 100) / 2 = 350. The scroll view clamps targets beyond
            // its range.
            smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
        }
    }

    public final class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // With a mocker, page offsets don't map to tabs, so only onPageSelected moves the
            // selection.
            if (viewPagerMocker == null) {
                select(position, positionOffset);
            }
        }

        @Override
        public void onPageSelected(int position) {
            select(currentTab(position), 0f);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
