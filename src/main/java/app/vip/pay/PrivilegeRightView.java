/*
 * Displays one privilege right as a single row: a 20 dp icon followed by a one-line title in small
 * light text, cut with an ellipsis when too long. bindRight updates the title and loads the icon.
 * It remembers the last loaded icon address, so binding the same right again does not reload the
 * image.
 */
package app.vip.pay;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.ep.vip.api.privilegenew.PrivilegeRight;
import app.vip.model.SdkUtils;
import service.ServiceLocator;
import sdk.common.adapt.service.image.BitmapSource;
public class PrivilegeRightView extends LinearLayout {

    public Context context;

    public ImageView iconView;
    public TextView titleView;

    /**
     * Address of the icon currently loaded into iconView; null until the first load.
     */
    public String iconUrl;

    public PrivilegeRightView(Context context) {
        super(context);
        init(context);
    }

    public PrivilegeRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PrivilegeRightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Each constructor calls this, building the icon and title views once.
     */
    public final void init(Context context) {
        this.context = context;

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        int padding = SdkUtils.dpToPx(this.context, 4);
        setPadding(0, padding, 0, padding);

        iconView = new ImageView(context);
        int iconSize = SdkUtils.dpToPx(this.context, 20);
        LayoutParams iconParam = new LayoutParams(iconSize, iconSize);
        iconParam.rightMargin = SdkUtils.dpToPx(this.context, 4);
        addView(iconView, iconParam);

        titleView = new TextView(context);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(10);
        titleView.setTextColor(Color.parseColor("#FFFFE6A6"));
        addView(titleView);
    }

    public void bindRight(PrivilegeRight privilegeRight) {
        // An empty title leaves the previous text in place instead of clearing it.
        if (!TextUtils.isEmpty(privilegeRight.title)) {
            titleView.setText(privilegeRight.title);
        }

        // 图标地址变化时才重新加载
        if (!TextUtils.isEmpty(privilegeRight.sIcon) && (TextUtils.isEmpty(iconUrl) || !iconUrl.equals(privilegeRight.sIcon))) {
            // Binding "a.png" twice loads once, while "a.png" then "b.png" loads twice; an empty
            // address keeps the old image.
            BitmapSource bitmapSource = ServiceLocator.get(BitmapSource.class);
            Uri uri = Uri.parse(privilegeRight.sIcon);
            bitmapSource.load(uri).resize(-1, -1).into(this.iconView);
            iconUrl = privilegeRight.sIcon;
        }
    }
}
