/*
 * Shows a centered discount-coupon dialog built from a ShowCoupon in a DiscountView. onCreate
 * sizes the window, formats the amount and threshold, and picks the expiry either from validDays
 * counted from now or from the fixed expireTime. Wherever the coupon's title, subtitle, validity
 * text or button labels are empty, it uses fallback texts. The use and close actions call
 * mListener, which must be a CouponDialogListener, and dismiss the dialog. On dismissal the host
 * activity is brought back to the front.
 */
package com.tencent.ep.vipui.api.detention;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.ep.vipui.api.view.DiscountView;
import com.tencent.ep.vipui.impl.view.EpBaseDialog;

import app.vip.pay.DateFormatter;
import app.vip.pay.FontLoader;

import app.coupon.model.ShowCoupon;
import app.vip.model.SdkUtils;

import java.text.DecimalFormat;

public class CouponDialog
        extends EpBaseDialog {
    private ShowCoupon mShowCoupon;
    private DiscountView mDiscountView;
    /**
     * Typed as DiscountListener but cast to CouponDialogListener in the handlers, so any other
     * implementation throws ClassCastException on the first tap.
     */
    public DiscountView.DiscountListener mListener;
    public Activity mContext;

    public CouponDialog(Activity context, ShowCoupon showCoupon, DiscountView.DiscountListener listener) {
        super(context);
        mContext = context;
        mShowCoupon = showCoupon;
        mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // 位置
        window.setGravity(Gravity.CENTER);
        // The same horizontal inset from SdkUtils.dpToPx(30) is applied on both sides of the
        // full-width window.
        int paddingPix = SdkUtils.dpToPx(mContext, 30.0f);
        window.getDecorView().setPadding(paddingPix, 0, paddingPix, 0);
        // A transparent decor lets only the DiscountView's own background show inside the padding.
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        // 设置窗口高度为包裹内容
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mDiscountView = new DiscountView(mContext);
        DiscountView.DiscountListener discountListener = new DiscountView.DiscountListener() {
            @Override
            public void onUse() {
                // 点击使用
                ((CouponDialogListener) mListener).onUse();
                // Use notifies the listener before dismissing, while close dismisses first and
                // notifies after; keep this order when changing either handler.
                dismiss();
            }

            @Override
            public void onClose() {
                // 点击关闭
                dismiss();
                ((CouponDialogListener) mListener).onClose();
            }
        };
        // With a null coupon the view is shown with its defaults and no listener attached, so its
        // buttons never reach mListener.
        if (mShowCoupon != null) {
            mDiscountView.listener = discountListener;
            // The pattern prints no grouping and drops trailing zeros, with up to 11 fraction
            // digits: 20.0 gives "20" and 9.90 gives "9.9".
            DecimalFormat format = new DecimalFormat("###################.###########");
            String amount = format.format(mShowCoupon.amount);
            mDiscountView.amountText.setText(String.valueOf(amount));
            mDiscountView.amountText.setTypeface(FontLoader.getTypeface());
            mDiscountView.nameText.setText(mShowCoupon.couponName);
            String threshold = format.format(mShowCoupon.threshold);
            mDiscountView.conditionText.setText("\u6ee1" + threshold + "\u51cf" + amount);
            // For validType 2 the expiry is the current epoch seconds plus validDays × 86400; for
            // example, 7 days adds 604800 seconds. Otherwise expireTime goes to the same
            // formatter, so it is read in the same units.
            if (mShowCoupon.validType == 2) {
                // 有效期按领取后的天数计算
                TextView expireText = mDiscountView.expireText;
                long validSeconds = mShowCoupon.validDays * 24 * 60 * 60;
                expireText.setText(DateFormatter.formatDate(System.currentTimeMillis() / 1000L + validSeconds) + "\u524d\u6709\u6548");
            } else {
                mDiscountView.expireText.setText(DateFormatter.formatDate(mShowCoupon.expireTime) + "\u524d\u6709\u6548");
            }
            // The fallback title and subtitle both embed the formatted amount.
            if (!TextUtils.isEmpty(mShowCoupon.title)) {
                mDiscountView.titleText.setText(mShowCoupon.title);
            } else {
                mDiscountView.titleText.setText("\u8d60\u9001\u4f60\u4e00\u5f20\u4f1a\u5458" + amount + "\u5143\u62b5\u6263\u5238");
            }
            if (!TextUtils.isEmpty(mShowCoupon.subTitle)) {
                mDiscountView.subTitleText.setText(mShowCoupon.subTitle);
            } else {
                mDiscountView.subTitleText.setText("\u73b0\u5728\u5f00\u901a\u4f1a\u5458\u53ef\u7acb\u51cf" + amount + "\u5143");
            }
            // Validity text is chosen in this order: explicit validText, then the relative expiry
            // for validType 2, then the fixed expireTime.
            if (!TextUtils.isEmpty(mShowCoupon.validText)) {
                mDiscountView.validText.setText(mShowCoupon.validText);
            } else if (mShowCoupon.validType == 2) {
                TextView validText = mDiscountView.validText;
                long validSeconds = mShowCoupon.validDays * 24 * 60 * 60;
                validText.setText("\u6709\u6548\u671f\u81f3" + DateFormatter.formatDate(System.currentTimeMillis() / 1000L + validSeconds));
            } else {
                mDiscountView.validText.setText("\u6709\u6548\u671f\u81f3" + DateFormatter.formatDate(mShowCoupon.expireTime));
            }
            if (!TextUtils.isEmpty(mShowCoupon.cancelText)) {
                mDiscountView.cancelButton.setText(mShowCoupon.cancelText);
            } else {
                mDiscountView.cancelButton.setText("\u5fcd\u75db\u653e\u5f03");
            }
            if (!TextUtils.isEmpty(mShowCoupon.confirmText)) {
                mDiscountView.confirmButton.setText(mShowCoupon.confirmText);
            } else {
                mDiscountView.confirmButton.setText("\u7acb\u5373\u8d2d\u4e70");
            }
        }

        // 触摸dialog之外的地方不取消dialog
        setCanceledOnTouchOutside(false);
        // The view is installed only after all its texts are set.
        super.setContentView(mDiscountView);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Targets the host activity's own class; FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing
        // instance in the task to the top instead of creating a new one.
        Intent intent = new Intent(mContext, mContext.getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        mContext.startActivity(intent);
    }
}
