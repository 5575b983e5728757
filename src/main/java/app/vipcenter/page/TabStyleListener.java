/*
 * Restyles a tab title when its selection changes; the tab view is a LinearLayout whose first
 * child is the title TextView. Selected titles are fully opaque in sans-serif-medium, and
 * unselected ones keep the same color at 0.4 alpha in the default typeface.
 */
package app.vipcenter.page;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.ep.vipui.api.page.VIPCenterPage;
import com.tencent.ep.vipui.api.view.tablayout.SmartTabLayout;

public class TabStyleListener implements SmartTabLayout.OnTabSelectedListener {
    /**
     * Nothing from page is kept.
     */
    public TabStyleListener(VIPCenterPage page) {
    }

    @SuppressLint("NewApi")
    @Override
    public void onTabSelectedChanged(View view, int i, boolean z) {
        LinearLayout ll = (LinearLayout) view;
        TextView titleTextView = (TextView) ll.getChildAt(0);
        if (z) {
            titleTextView.setTextColor(Color.parseColor("#FFffff"));
            titleTextView.setAlpha(1.0f);
            try {
                // If creating the typeface throws, the color and alpha set above remain and the
                // typeface is unchanged.
                titleTextView.setTypeface(Typeface.create("sans-serif-medium", 0));
                return;
            } catch (Throwable unused) {
                return;
            }
        }
        titleTextView.setTextColor(Color.parseColor("#FFffff"));
        titleTextView.setAlpha(0.4f);
        titleTextView.setTypeface(Typeface.DEFAULT);
    }
}
