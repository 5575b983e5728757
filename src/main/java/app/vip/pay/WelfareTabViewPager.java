/*
 * ViewPager that sets its height to that of the page currently shown and clears a platform cache
 * whenever a page is selected. onMeasure asks the adapter for the current page and measures it at
 * the pager's width with unbounded height. It then measures the pager at exactly that height.
 */
package app.vip.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.vip.model.SdkUtils;
import app.log.LogUtil;
public class WelfareTabViewPager extends ViewPager {

    public WelfareTabViewPager(Context context) {
        this(context, null);
    }

    public WelfareTabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // Runs on every page selection, passing the same id each time.
                SdkUtils.clearPlatformCache(275551);
            }

        });
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        LogUtil.log("WelfareTabViewPager", String.format("onLayout:%d;%d;%d;%d", l, t, r, b) + ";changed:" + changed);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int currentItem = getCurrentItem();
        // The adapter must be set before the first measure and must return a LinearLayout for each
        // page, or the cast fails.
        LinearLayout v = (LinearLayout) getAdapter().instantiateItem(this, currentItem);
        int h = 0;
        if (v != null) {
            // An unspecified height lets the page report its full content height, for example 640
            // px, which then becomes the pager's exact height.
            v.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            h = v.getMeasuredHeight();
        }
        // A null page gives height 0.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));

    }

}
