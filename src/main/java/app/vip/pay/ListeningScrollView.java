/*
 * A ScrollView that stops intercepting a drag once it has moved further sideways than vertically,
 * and reports each new vertical scroll offset to a tab-scroll listener if one is set. ACTION_DOWN
 * clears the accumulated distances and records the start point, and each ACTION_MOVE adds the
 * absolute x and y steps since the last event, so horizontally scrolling children keep the
 * gesture.
 */
package app.vip.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.tencent.ep.vipui.api.page.VIPCenterPage;

public class ListeningScrollView extends ScrollView {

    public VIPCenterPage.OnTabScrollListener scrollListener;

    public float totalDy;

    public float totalDx;

    public float lastY;

    public float lastX;

    public ListeningScrollView(Context context) {
        super(context);
    }

    public ListeningScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListeningScrollView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                totalDy = 0;
                totalDx = 0;

                lastX = ev.getX();
                lastY = ev.getY();

                break;
            case MotionEvent.ACTION_MOVE:
                float newX = ev.getX();
                float newY = ev.getY();

                totalDx += Math.abs(newX - lastX);
                totalDy += Math.abs(newY - lastY);

                lastX = newX;
                lastY = newY;

                // Whole-gesture totals are compared, not the last step: moves of (5,1) and then
                // (1,3) give dx 6 against dy 4, so interception is refused for this event.
                if (totalDx > totalDy) {
                    return false;
                }

                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Only the new top offset t is passed on; with no listener set, scrolling just updates the
        // view.
        if (scrollListener != null) {
            scrollListener.onTabScrolled(t);
        }
    }

    public void setOnScrollListener(VIPCenterPage.OnTabScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }


}
