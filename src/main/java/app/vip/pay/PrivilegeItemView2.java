/*
 * Vertical item view: a RelativeLayout holding a logo image and a 40dp icon image, above a
 * single-line title. initViews builds this tree from every constructor. bindRight fills the title
 * and icon from a PrivilegeRight. setViewConfig resizes the icon area, can show a logo behind the
 * icon, and shrinks the icon to fit inside that logo. Both later methods change the layout params
 * made in initViews.
 */
package app.vip.pay;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.vip.model.SdkUtils;
import service.ServiceLocator;
import sdk.common.adapt.service.image.BitmapSource;
import com.tencent.ep.vip.api.privilegenew.PrivilegeRight;

public class PrivilegeItemView2 extends LinearLayout {

    public Context context;

    public RelativeLayout iconContainer;
    public ImageView logoView;
    public ImageView iconView;

    public TextView titleView;


    public PrivilegeItemView2(Context context) {
        super(context);
        initViews(context);
    }

    public PrivilegeItemView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PrivilegeItemView2(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        initViews(context);
    }

    public final void initViews(Context context) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        iconContainer = new RelativeLayout(this.context);
        // -2 is WRAP_CONTENT for width and height; 8dp margins sit above and below the icon area.
        LayoutParams iconParams = new LayoutParams(-2, -2);
        iconParams.bottomMargin = SdkUtils.dpToPx(this.context, 8f);
        iconParams.topMargin = SdkUtils.dpToPx(this.context, 8f);
        addView(iconContainer, iconParams);

        logoView = new ImageView(context);
        iconContainer.addView(logoView);
        iconView = new ImageView(context);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(SdkUtils.dpToPx(this.context, 40f), SdkUtils.dpToPx(this.context, 40f));
        lp1.addRule(17);
        iconContainer.addView(iconView, lp1);

        titleView = new TextView(context);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(12);
        // An ARGB color: black with alpha 0x80, about half opacity.
        titleView.setTextColor(Color.parseColor("#80000000"));
        LayoutParams titleParam = new LayoutParams(-2, -2);
        addView(titleView, titleParam);
    }

    public void bindRight(PrivilegeRight right) {
        // An empty title or icon leaves the earlier text or image in place, which matters when the
        // view is bound again.
        if (!TextUtils.isEmpty(right.title)) {
            titleView.setText(right.title);
        }

        if (!TextUtils.isEmpty(right.sIcon)) {
            ServiceLocator.getService(BitmapSource.class).load(Uri.parse(right.sIcon)).resize(-1, -1).into(iconView);
        }
    }

    /**
     * Sizes and margin are in pixels, since they go straight into layout params and the image
     * resize; textSize goes to setTextSize in sp.
     */
    public static class ViewConfig {
        public int iconSize;

        public String textColor;
        public int textSize;
        public String imageUrl;
        public int bottomMargin;
    }

    public void setViewConfig(ViewConfig viewConfig) {
        // defaultSize becomes the icon's side: iconSize minus 10dp when a logo is shown, else
        // iconSize; e.g. iconSize 120 with 10dp at 20px gives a 100px icon over a 120px logo.
        int defaultSize = 0;
        if (!TextUtils.isEmpty(viewConfig.imageUrl)) {
            // The cast holds because initViews added iconContainer to this LinearLayout.
            LinearLayout.LayoutParams lp = (LayoutParams) iconContainer.getLayoutParams();
            lp.width = viewConfig.iconSize;
            lp.height = viewConfig.iconSize;
            // A bottomMargin of 0 keeps the 8dp margin set in initViews.
            if (viewConfig.bottomMargin != 0) {
                lp.bottomMargin = viewConfig.bottomMargin;
            }
            iconContainer.setLayoutParams(lp);
            logoView.setVisibility(View.VISIBLE);
            ServiceLocator.getService(BitmapSource.class).load(Uri.parse(viewConfig.imageUrl)).resize(viewConfig.iconSize, viewConfig.iconSize).into(logoView);
            defaultSize = viewConfig.iconSize - SdkUtils.dpToPx(context,10);
        }
        // Also taken when a logo is shown but iconSize equals 10dp in pixels, since defaultSize
        // then computes to 0; the logo is hidden and the icon gets the full size.
        if (defaultSize == 0) {
            logoView.setVisibility(View.GONE);
            defaultSize = viewConfig.iconSize;
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
        params.width = defaultSize;
        params.height = defaultSize;
        // Centering puts the smaller icon in the middle of the logo.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        iconView.setLayoutParams(params);

        // A non-positive textSize or empty textColor keeps the 12sp, half-black defaults; a
        // malformed color string makes Color.parseColor throw IllegalArgumentException.
        if (viewConfig.textSize > 0) {
            titleView.setTextSize(viewConfig.textSize);
        }
        if (!TextUtils.isEmpty(viewConfig.textColor)) {
            titleView.setTextColor(Color.parseColor(viewConfig.textColor));
        }
    }
}
