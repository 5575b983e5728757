/*
 * Styles tab titles when selection changes. The selected title is fully opaque in a medium
 * sans-serif face. Unselected titles are drawn at alpha 0.4 in the default face. The text colour
 * is the same in both states.
 */
package app.vip.privilege.welfare.tab;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.ep.vipui.api.privilegenew.detail.PrivilegeDetailPage;
import com.tencent.ep.vipui.api.view.tablayout.SmartTabLayout;

/**
 * 选项卡标题样式处理
 */
public class TabTitleStyler implements SmartTabLayout.OnTabSelectedListener {
    
    /**
     * The detail page argument is not kept; styling depends only on the tab view.
     */
    public TabTitleStyler(PrivilegeDetailPage detailPage) {
    }
    
    @SuppressLint("NewApi")
    @Override
    public void onTabSelectedChanged(View tab, int index, boolean selected) {
        // Each tab must be a LinearLayout whose first child is a TextView, otherwise these casts
        // throw ClassCastException.
        LinearLayout tabContent = (LinearLayout) tab;
        TextView textView = (TextView) tabContent.getChildAt(0);
        
        if (selected) {
            textView.setTextColor(Color.parseColor("#FFffff"));
            textView.setAlpha(1.0f);
            // Any failure creating the medium face is swallowed, leaving the title's current
            // typeface.
            try {
                textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            } catch (Throwable ignored) {
            }
        } else {
            textView.setTextColor(Color.parseColor("#FFffff"));
            textView.setAlpha(0.4f);
            textView.setTypeface(Typeface.DEFAULT);
        }
    }
}
