/*
 * Watches how much of this container is on screen and raises two events for a bound listener:
 * onShown once any part has stayed visible for the delay, and onExposed once at least 50 percent
 * has stayed visible for the delay. Attach, scroll, size, visibility and focus callbacks either
 * call tryExposeDetect, which always runs tryShownDetect first, or call cancelShownDetect, which
 * also cancels the expose timer. Each pending check is a delayed main-looper message plus a
 * pending flag. handleMessage clears that flag, sets shown or exposed and notifies the listener,
 * and those two flags block new timers until bind resets them.
 */
package com.tencent.ep.vipui.impl.view.exposure;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import app.ui.visibility.VisibilityCalculator;

/**
 * 曝光痕迹检测
 * 检测有两个级别 展示 展示并且停留一秒
 * 所谓停留一秒是指 在屏幕上超过50%的位置
 */
@SuppressLint("ViewConstructor")
public class ExposureDetectView extends FrameLayout implements ViewTreeObserver.OnScrollChangedListener, Handler.Callback {
    public ExposureDetectView(Context context) {
        super(context);
    }

    public ExposureDetectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Set only by handleMessage and cleared only by bind. While one is true, the matching try
     * method schedules no new timer.
     */
    public boolean shown;
    public boolean exposed;

    /**
     * Mirror whether a delayed message of that kind is queued. The try methods check them so that
     * a stream of scroll callbacks does not restart a timer that is already running.
     */
    public boolean showPending;
    public boolean exposePending;

    public ExposureListener listener;
    /**
     * Used when bind has not been called. bind overwrites it, and HeaderCardView2 passes 200.
     */
    public int delayMillis = 1000;

    /**
     * Bound to the main looper with this view as its callback, so timers fire in handleMessage on
     * the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper(), this);

    public VisibilityCalculator checker = new VisibilityCalculator();

    /**
     * Cancels both timers before swapping the listener so that a check queued for the old listener
     * cannot fire into the new one. It resets both flags and then checks at once in case the view
     * is already on screen.
     */
    public void bind(ExposureListener l, int delay) {
        cancelShownDetect();
        listener = l;
        delayMillis = delay;
        shown = false;
        exposed = false;
        tryExposeDetect();
    }

    /**
     * 取消展示检测
     * 实际上是同时把曝光检测取消
     */
    public final void cancelShownDetect() {
        handler.removeMessages(EXPOSURE_TYPE_SHOW);
        showPending = false;
        cancelExposeDetect();
    }

    public final void cancelExposeDetect() {
        handler.removeMessages(EXPOSURE_TYPE_EXPOSE);
        exposePending = false;
    }

    /**
     * Example: at 60 percent visible with nothing pending, both a show timer and an expose timer
     * are queued for delayMillis. At 30 percent only the show timer is queued, because the 50
     * check below returns first.
     */
    public final void tryExposeDetect() {
        tryShownDetect();
        if (exposed || exposePending) {
            return;
        }
        if (!checker.isVisibleOnScreen(this)) {
            return;
        }
        if (exposed || exposePending) {
            return;
        }
        // The threshold is inclusive: 50 percent schedules the timer, 49 percent does not.
        if (checker.getVisiblePercent(this) < 50) {
            return;
        }
        // This check only logs; scheduling still goes ahead below.
        if (handler.hasMessages(EXPOSURE_TYPE_EXPOSE)) {
            // 显示1s判断如果在过程中发起了它就是异常状态
            Log.w("ExposureDetectView", "tryExposureOneSecDetect invoke exposure one sec check in error state");
        }
        exposePending = true;
        handler.sendEmptyMessageDelayed(EXPOSURE_TYPE_EXPOSE, delayMillis);
    }

    public final void tryShownDetect() {
        if (shown || showPending) {
            return;
        }
        if (!checker.isVisibleOnScreen(this)) {
            return;
        }
        if (shown || showPending) {
            return;
        }
        // Any positive share of the view counts as shown.
        if (checker.getVisiblePercent(this) <= 0) {
            return;
        }
        if (handler.hasMessages(EXPOSURE_TYPE_SHOW)) {
            // 显示1s判断如果在过程中发起了它就是异常状态
            Log.w("ExposureDetectView", "tryShownOneSecDetect invoke shown one sec check in error state");
        }
        showPending = true;
        handler.sendEmptyMessageDelayed(EXPOSURE_TYPE_SHOW, delayMillis);
    }

    private static final int EXPOSURE_TYPE_SHOW = 0x01;
    private static final int EXPOSURE_TYPE_EXPOSE = 0x02;

    /**
     * Returns false, so the Handler's own handleMessage also runs, which does nothing for a plain
     * Handler.
     */
    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case EXPOSURE_TYPE_SHOW:
                if (shown) {
                    // 显示一秒判断完必须标记已经展示
                    Log.w("ExposureDetectView", "callback show one sec success in error state");
                }
                // Drops any further queued show messages so that onShown is not delivered twice
                // for one check.
                handler.removeMessages(EXPOSURE_TYPE_SHOW);
                showPending = false;
                shown = true;
                if (null != listener) {
                    listener.onShown();
                }
                break;
            case EXPOSURE_TYPE_EXPOSE:
                if (exposed) {
                    // 曝光一秒判断完必须标记已经曝光
                    Log.w("ExposureDetectView", "callback exposure one sec success in error state");
                }
                cancelExposeDetect();
                exposed = true;
                if (null != listener) {
                    listener.onExposed();
                }
                break;
        }
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The observer is only touched while alive; a dead observer would throw on add or remove.
        if (getViewTreeObserver().isAlive()) {
            getViewTreeObserver().addOnScrollChangedListener(this);
        }
        tryExposeDetect();
    }

    @Override
    public void onDetachedFromWindow() {
        // Removing the scroll listener on detach matches the add in onAttachedToWindow, so a
        // detached view gets no scroll callbacks.
        super.onDetachedFromWindow();
        if (getViewTreeObserver().isAlive()) {
            getViewTreeObserver().removeOnScrollChangedListener(this);
        }
        // 从window上脱落意味着不可能存在看见内容了, 所以要把检测取消
        cancelShownDetect();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 监听如果在滑动过程中停止了可见百分比的计算
     * 要根据百分比去做判断, 如果为0分则需要取消检测，大于0判断为被看见
     */
    @Override
    public void onScrollChanged() {
        // Once exposed there is nothing left to detect. Example: scrolling from 60 to 20 percent
        // cancels the expose timer but keeps or starts the show timer, and dropping to 0 cancels
        // both.
        if (exposed) {
            return;
        }
        if (!checker.isVisibleOnScreen(this)) {
            // 不在屏幕上，需要取消所有检测
            cancelShownDetect();
            return;
        }
        int percent = checker.getVisiblePercent(this);
        if (percent >= 50) {
            // 曝光检测
            tryExposeDetect();
        } else if (percent > 0) {
            // 显示检测重新走，意味着曝光检测需要取消
            tryShownDetect();
            cancelExposeDetect();
        } else {
            // 当前为不可视, 尝试取消所有检测
            cancelShownDetect();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Same decision as onScrollChanged, but a layout pass that leaves the size unchanged is
        // ignored.
        if (w == oldw && h == oldh) {
            return;
        }
        if (exposed) {
            return;
        }
        if (!checker.isVisibleOnScreen(this)) {
            // 不在屏幕上，需要取消所有检测
            cancelShownDetect();
            return;
        }
        int percent = checker.getVisiblePercent(this);
        if (percent >= 50) {
            // 曝光检测
            tryExposeDetect();
        } else if (percent > 0) {
            // 显示检测重新走，意味着曝光检测需要取消
            tryShownDetect();
            cancelExposeDetect();
        } else {
            // 当前为不可视, 尝试取消所有检测
            cancelShownDetect();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only cancels. Becoming visible again does not restart detection; the next scroll, size
        // change, focus gain or attach does.
        if (visibility != VISIBLE) {
            cancelShownDetect();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Losing focus cancels both timers, and regaining focus re-runs the full check from the
        // current visibility.
        if (!hasWindowFocus) {
            cancelShownDetect();
        } else {
            tryExposeDetect();
        }
    }

    /**
     * Callbacks run on the main thread from handleMessage. onShown can come before onExposed, or
     * both can come from timers started in the same check.
     */
    public interface ExposureListener {

        void onShown();

        void onExposed();

    }
}
