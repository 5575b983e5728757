/*
 * Positions a PopupTips bubble beside its anchor once the popup's layout is measured and attached.
 * onPreDraw waits for a measured height and for a parent carrying WindowManager.LayoutParams,
 * repositions a single time guarded by shown, and always returns true so drawing goes on.
 */
package app.lambda;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public final class PopupPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final View anchor;
    public final int gravity;
    public final LinearLayout layout;
    public final PopupWindow popup;
    public final int textPadding;
    public final TextView tipView;
    public boolean shown;

    public PopupPreDrawListener(LinearLayout linearLayout, TextView textView, int i, View view, int i2, PopupWindow popupWindow) {
        this.layout = linearLayout;
        this.tipView = textView;
        this.textPadding = i;
        this.anchor = view;
        this.gravity = i2;
        this.popup = popupWindow;
    }

    @Override
    public boolean onPreDraw() {
        ViewGroup.LayoutParams layoutParams;
        int padding;
        // Height is 0 until measured, so later frames retry.
        if (this.layout.getMeasuredHeight() <= 0) {
            return true;
        }
        ViewParent parent = this.layout.getParent();
        ViewGroup.LayoutParams layoutParams2 = null;
        if (!(parent instanceof ViewGroup)) {
            parent = null;
        }
        ViewGroup viewGroup = (ViewGroup) parent;
        if (viewGroup != null) {
            layoutParams = viewGroup.getLayoutParams();
        } else {
            layoutParams = null;
        }
        if (layoutParams instanceof WindowManager.LayoutParams) {
            layoutParams2 = layoutParams;
        }
        WindowManager.LayoutParams layoutParams3 = (WindowManager.LayoutParams) layoutParams2;
        if (layoutParams3 == null) {
            return true;
        }
        // Only the first qualifying frame moves the popup.
        if (this.shown) {
            return true;
        }
        this.shown = true;
        // PopupTips already sets this padding, so padding is usually 0; if the top padding is 0,
        // the padding is restored and counted twice in both width and height.
        if (this.tipView.getPaddingTop() == 0) {
            this.tipView.setPadding(this.textPadding, this.textPadding, this.textPadding, this.textPadding);
            padding = this.textPadding;
        } else {
            padding = 0;
        }
        int[] location = new int[2];
        this.layout.getLocationOnScreen(location);
        // Centres the layout on the anchor: an anchor 200 px wide and a layout 120 px wide give
        // 100 - 60 = 40.
        int width = (this.anchor.getWidth() / 2) - (this.layout.getMeasuredWidth() / 2);
        // 48 is Gravity.TOP: the popup moves up by its own height from the anchor's position; 80
        // is Gravity.BOTTOM: it moves down by the anchor's height. Any other gravity leaves it
        // where showAtLocation put it.
        if (this.gravity == 48) {
            this.popup.update(layoutParams3.x + width, layoutParams3.y - this.layout.getMeasuredHeight(), this.layout.getMeasuredWidth() + (padding * 2), this.layout.getMeasuredHeight() + (padding * 2));
        } else if (this.gravity == 80) {
            this.popup.update(layoutParams3.x + width, layoutParams3.y + this.anchor.getMeasuredHeight(),
                    this.layout.getMeasuredWidth() + (padding * 2), this.layout.getMeasuredHeight() + (padding * 2));
        }
        return true;
    }
}
