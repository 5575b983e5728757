/*
 * Scroller whose every scroll lasts as long as the public duration field, 800 by default, so
 * setting duration changes the timing of all later scrolls.
 */
package app.vip.pay;

import android.content.Context;
import android.widget.Scroller;

/**
 * 固定时长的scroller
 */
public class FixedDurationScroller extends Scroller {
    public int duration = 800;

    public FixedDurationScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration passed in is ignored.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
