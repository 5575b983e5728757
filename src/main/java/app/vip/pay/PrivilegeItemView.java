/*
 * Lays out a set as a vertical column: a padded title, then container, the LinearLayout into which
 * subclasses put their own views. Each constructor runs initViews, so title and container exist
 * before any subclass code runs; bind fills only the title.
 */
package app.vip.pay;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.ep.vip.api.privilegenew.PrivilegeSet;

import app.vip.model.SdkUtils;
import app.vip.privilege.welfare.WelfareListener;

/**
 * One privilege set in a pack card: the set title, then the set's own views, which subclasses
 * add to container.
 */
public class PrivilegeItemView extends LinearLayout {

    public TextView titleView;
    public LinearLayout container;

    public PrivilegeItemView(Context context) {
        super(context);
        initViews(context);
    }

    public PrivilegeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PrivilegeItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setTextSize(14);
        titleView.setTextColor(Color.parseColor("#FF151515"));
        // The padding is 12 dp on the left, 8 dp above and below, and nothing on the right.
        titleView.setPadding(SdkUtils.dpToPx(context, 12), SdkUtils.dpToPx(context, 8), 0, SdkUtils.dpToPx(context, 8));
        addView(titleView);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        // container spans the full width, so views added by subclasses are not narrowed to their
        // content.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void bind(PrivilegeSet privilegeSet, WelfareListener listener) {
        // An empty or null title leaves the previous text in place, so a reused view keeps the old
        // set's title.
        if (!TextUtils.isEmpty(privilegeSet.title)) {
            titleView.setText(privilegeSet.title);
        }
    }
}
