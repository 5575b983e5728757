package app.vip.pay;

import android.graphics.Rect;
import android.view.View;

/**
 * Tells whether any part of a view lies inside the visible area of its scrolling container.
 */
public class VisibilityChecker {
    public static boolean isVisible(View view, View scrollView) {
        if (view == null || scrollView == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        Rect scrollBounds = new Rect();
        scrollView.getHitRect(scrollBounds);
        return view.getLocalVisibleRect(scrollBounds);
    }
}
