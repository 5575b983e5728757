/*
 * Shows a bubble tip next to an anchor view: a PopupWindow wrapping a vertical layout of a 10 dp
 * arrow view and a blue text view. show places the popup at the anchor's screen position plus
 * offsets, then a PopupPreDrawListener shifts it above or below the anchor once measured.
 * isShowing is set true on show and reset 500 ms after dismissal through PopupDismissListener and
 * PopupDismissRunnable.
 */
package app.lambda;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.teamgallery.widget.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.startup.task.NoOpAction;
import unnamed.PopupClickListener;

/**
 * 气泡弹框
 */
public final class PopupTips {

    public static final PopupTips INSTANCE = new PopupTips();

    public static boolean isShowing;

    /**
     * Each set bit in {@code defaults} replaces the matching argument with its default value.
     */
    public static void show(String content, View anchor, int gravity, int xoff, int yoff, int marginLeft,
            Function0<Unit> textClick, int defaults) {
        // Bits 4, 8, 0x10, 0x20 and 0x40 cover gravity, xoff, yoff, marginLeft and textClick; for
        // example, defaults 0x7C gives Gravity.BOTTOM, zero offsets, no arrow margin and a no-op
        // text click.
        if ((defaults & 4) != 0) {
            gravity = Gravity.BOTTOM;
        }
        if ((defaults & 8) != 0) {
            xoff = 0;
        }
        if ((defaults & 0x10) != 0) {
            yoff = 0;
        }
        if ((defaults & 0x20) != 0) {
            marginLeft = 0;
        }
        if ((defaults & 0x40) != 0) {
            textClick = NoOpAction.INSTANCE;
        }

        LinearLayout layout = new LinearLayout(anchor.getContext());
        layout.setGravity(Gravity.CENTER);
        layout.setOrientation(LinearLayout.VERTICAL);
        View imageView = new View(anchor.getContext());
        imageView.setBackground(anchor.getContext().getDrawable(R.drawable.widget_pop_ter));
        float arrowSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, anchor.getContext().getResources()
                .getDisplayMetrics());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) arrowSize, (int) arrowSize);
        // Shifts the arrow right by marginLeft pixels.
        lp.leftMargin = marginLeft;

        TextView tipView = new TextView(anchor.getContext());
        tipView.setText(content);
        tipView.setTextColor(Color.WHITE);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        tipView.setBackgroundColor(Color.parseColor("#FF006EFF"));
        float paddingSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, anchor.getContext().getResources()
                .getDisplayMetrics());
        int textPadding = (int) paddingSize;
        tipView.setPadding(textPadding, textPadding, textPadding, textPadding);
        LinearLayout.LayoutParams tipLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // For Gravity.TOP the text comes first and the arrow, flipped about its X axis, sits below
        // it, pointing down at the anchor; otherwise the arrow leads and points up.
        if (gravity == Gravity.TOP) {
            imageView.setRotationX(180f);
            layout.addView(tipView, tipLp);
            layout.addView(imageView, lp);
        } else {
            layout.addView(imageView, lp);
            layout.addView(tipView, tipLp);
        }

        PopupWindow popup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                .WRAP_CONTENT);
        // The layout's listener is built with the popup, and the text's listener with textClick.
        layout.setOnClickListener(new PopupClickListener(0, popup));
        tipView.setOnClickListener(new PopupClickListener(1, textClick));
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(PopupDismissListener.INSTANCE);

        int[] location = new int[2];
        // The anchor's screen position is the starting point; PopupPreDrawListener then moves the
        // popup relative to the window position this produces.
        anchor.getLocationOnScreen(location);
        ViewTreeObserver viewTreeObserver = layout.getViewTreeObserver();
        viewTreeObserver.addOnPreDrawListener(new PopupPreDrawListener(layout, tipView, textPadding, anchor, gravity,
                popup));

        // Gravity 0 places the popup at these absolute screen coordinates.
        popup.showAtLocation(anchor, 0, location[0] + xoff, location[1] + yoff);
        isShowing = true;
    }
}
