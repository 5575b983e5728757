/*
 * Builds a vertical card of a fixed-size picture, a title and a fainter description inside an
 * ExposureDetectView. setExposureListener hands a listener and delay to the base view's bind;
 * PrivilegeExposureListener logs the right's title when the card is reported as exposed and does
 * nothing when it is shown.
 */
package app.vip.pay;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.ep.vip.api.privilegenew.PrivilegeRight;
import com.tencent.ep.vipui.impl.view.exposure.ExposureDetectView;

import app.log.LogUtil;
import app.vip.model.SdkUtils;

/**
 * A right shown as a card: its big picture, title and description, one below the other.
 */
public class PrivilegeCardView extends ExposureDetectView {
    public static final String TAG = "VIP-PrivilegeCardView";

    public ImageView imageView;
    public TextView titleView;
    public TextView subtitleView;

    public PrivilegeCardView(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        addView(layout);
        imageView = new ImageView(context);
        // FIT_XY stretches any picture to the fixed 136 by 80 dp box, whatever its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        layout.addView(imageView, new LinearLayout.LayoutParams(SdkUtils.dpToPx(context, 136), SdkUtils.dpToPx(context, 80)));
        titleView = new TextView(context);
        titleView.setTextSize(14);
        titleView.setTextColor(Color.parseColor("#FF151515"));
        // The title and description take the layout's default sizes, so their width follows their
        // text.
        layout.addView(titleView);
        subtitleView = new TextView(context);
        subtitleView.setTextSize(12);
        subtitleView.setTextColor(Color.parseColor("#80151515"));
        layout.addView(subtitleView);
    }

    public void setExposureListener(ExposureListener listener, int delay) {
        bind(listener, delay);
    }

    /**
     * Logs the exposure of the card's right.
     */
    public static final class PrivilegeExposureListener implements ExposureListener {
        public final PrivilegeCardView card;
        public final PrivilegeRight right;

        public PrivilegeExposureListener(PrivilegeCardView card, PrivilegeRight right) {
            this.card = card;
            this.right = right;
        }

        /**
         * The message is logged each time the base view reports exposure.
         */
        @Override
        public void onExposed() {
            LogUtil.log(TAG, "曝光" + right.title);
        }

        @Override
        public void onShown() {
        }
    }
}
