/*
 * A ViewPager whose paging can be turned off through setScrollble. Nested ViewPagers and
 * HorizontalListViews count as scrollable, so the outer pager leaves horizontal drags that start
 * on them to those children.
 */
package com.tencent.ep.vipui.api.page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.tencent.ep.vipui.impl.view.HorizontalListView;

/**
 * 会员页的viewPager
 */
public class VIPCenterPageViewPager extends androidx.viewpager.widget.ViewPager {

    public boolean scrollEnabled;

    public VIPCenterPageViewPager(Context context) {
        super(context);
        scrollEnabled = true;
    }

    public VIPCenterPageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollEnabled = true;
    }

    @Override
    public boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Returns true for any nested pager or horizontal list other than this pager itself.
        if (v != this && (v instanceof androidx.viewpager.widget.ViewPager
                || v instanceof HorizontalListView)) {
            return true;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When disabled, the pager does not intercept, so no drag is started here.
        return scrollEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When scrolling is disabled, touches are consumed here and reach neither the pager nor
        // its parents.
        return !scrollEnabled || super.onTouchEvent(event);
    }

    public void setScrollble(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }
}
