/*
 * Measures what percentage of a view is visible and whether the view is shown on screen. Both
 * methods return 0 or false on any exception.
 */
package app.ui.visibility;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

public class VisibilityCalculator {

    /**
     * Reused on every call, so calls on one instance must not overlap across threads.
     */
    public final Rect visibleRect = new Rect();

    /**
     * 计算视图的可见百分比
     * @param view 目标视图
     * @return 可见百分比 (0-100)
     */
    public int getVisiblePercent(View view) {
        int height = view.getMeasuredHeight();
        int width = view.getMeasuredWidth();

        // An unmeasured or zero-size view counts as 0%.
        if (height <= 0 || width <= 0) {
            return 0;
        }

        Rect rect = visibleRect;
        try {
            view.getLocalVisibleRect(rect);
        } catch (Throwable e) {
            Log.w("VisibilityPercentsView", e.getLocalizedMessage());
            return 0;
        }

        // A rect lying wholly past either horizontal edge, or either vertical edge below, means
        // nothing is visible.
        if (
            (rect.left >= width && rect.right > width) || 
            (rect.left < 0 && rect.right <= 0)) {
            return 0;
        }

        if (
            (rect.top >= height && rect.bottom > height) ||
             (rect.top < 0 && rect.bottom <= 0)) {
            return 0;
        }

        int top = rect.top;
        // Vertical clipping takes precedence, and horizontal clipping is then ignored. Example:
        // height 200 with top 50 gives (200-50)*100/200 = 75; a bottom of 50 instead gives 25.
        if (top > 0) {
            return (height - top)*100/height;
        } else if( rect.bottom > 0 && rect.bottom < height) {
            return rect.bottom*100/height;
        }

        int left = rect.left;
        // Horizontal clipping is checked only when the full height is visible. Integer division
        // rounds the percentage down.
        if (left > 0) {
            return (width - left)*100/width;
        } else if( rect.right > 0 && rect.right < width) {
            return rect.right*100/width;
        }
        
        return 100;
    }

    /**
     * 判断视图是否在屏幕上可见
     * @param view 目标视图
     * @return 是否可见
     */
    public boolean isVisibleOnScreen(View view) {
        // Requires a visible window, a visible view and isShown, which also checks every ancestor.
        boolean visible = false;

        try {
            // 检查窗口可见性
            if (view.getWindowVisibility() == View.VISIBLE) {
                // 检查视图及其父视图可见性
                if (view.getVisibility() == View.VISIBLE && view.isShown()) {
                    visible = true;
                }
            }
        } catch (Throwable e) {
            visible = false;
        }
        return visible;
    }
}
