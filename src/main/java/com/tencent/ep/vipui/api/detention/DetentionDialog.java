/*
 * Shows a centered retention dialog built from a DetentionConfig in a DetentionView. Each
 * non-empty title, subtitle, text line, button label and icon URL replaces the view's content, and
 * empty fields keep the view's own defaults. Icons load through the BitmapSource service, resized
 * to a square of SdkUtils.dpToPx(40) on each side. The pay, reject and dismiss actions go to
 * mListener, cast to DetentionDialogListener, and close the dialog. After dismissal the host
 * activity is reordered to the front of its task.
 */
package com.tencent.ep.vipui.api.detention;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.ep.vipui.api.view.DetentionView;
import com.tencent.ep.vipui.impl.view.EpBaseDialog;

import app.detention.DetentionConfig;
import service.ServiceLocator;
import sdk.common.adapt.service.image.BitmapSource;
import app.vip.model.SdkUtils;

public class DetentionDialog
        extends EpBaseDialog {

    private DetentionConfig mDetentionConfig;
    private DetentionView mDetentionView;
    /**
     * Typed as DetentionListener but cast to DetentionDialogListener in all three handlers, so any
     * other implementation throws ClassCastException when first used.
     */
    public DetentionView.DetentionListener mListener;
    public Activity mContext;

    public DetentionDialog(Activity context, DetentionConfig detentionConfig, DetentionView.DetentionListener listener) {
        super(context);
        mContext = context;
        mDetentionConfig = detentionConfig;
        mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // 位置
        window.setGravity(Gravity.CENTER);
        // A horizontal inset from SdkUtils.dpToPx(30) is applied on both sides of the full-width
        // window, with no vertical padding.
        int paddingPix = SdkUtils.dpToPx(mContext, 30.0f);
        window.getDecorView().setPadding(paddingPix, 0, paddingPix, 0);
        // A transparent decor lets only the DetentionView's own background show.
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        // 设置窗口高度为包裹内容
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mDetentionView = new DetentionView(mContext);
        DetentionView.DetentionListener detentionListener = new DetentionView.DetentionListener() {
            @Override
            public void onPay() {
                // 点击使用
                ((DetentionDialogListener) mListener).onPay();
                // Pay and reject notify the listener before dismissing; the dismiss action below
                // does it the other way round.
                dismiss();
            }

            @Override
            public void onReject() {
                ((DetentionDialogListener) mListener).onReject();
                dismiss();
            }

            @Override
            public void onDismiss() {
                // 点击关闭
                dismiss();
                ((DetentionDialogListener) mListener).onDismiss();
            }
        };
        // With a null config the view keeps its defaults and gets no listener, so its buttons
        // never reach mListener.
        if (mDetentionConfig != null) {
            mDetentionView.listener = detentionListener;
            // Each field is checked on its own; a null or empty value leaves the matching view's
            // default text in place.
            if (!TextUtils.isEmpty(mDetentionConfig.title)) {
                mDetentionView.titleText.setText(mDetentionConfig.title);
            }
            if (!TextUtils.isEmpty(mDetentionConfig.subTitle)) {
                mDetentionView.subTitleText.setText(mDetentionConfig.subTitle);
            }
            if (!TextUtils.isEmpty(mDetentionConfig.text1)) {
                mDetentionView.textView1.setText(mDetentionConfig.text1);
            }
            if (!TextUtils.isEmpty(mDetentionConfig.text2)) {
                mDetentionView.textView2.setText(mDetentionConfig.text2);
            }
            if (!TextUtils.isEmpty(mDetentionConfig.text3)) {
                mDetentionView.textView3.setText(mDetentionConfig.text3);
            }
            if (!TextUtils.isEmpty(mDetentionConfig.text4)) {
                mDetentionView.textView4.setText(mDetentionConfig.text4);
            }
            if (!TextUtils.isEmpty(mDetentionConfig.buttonText1)) {
                mDetentionView.buttonView1.setText(mDetentionConfig.buttonText1);
            }
            if (!TextUtils.isEmpty(mDetentionConfig.buttonText2)) {
                mDetentionView.buttonView2.setText(mDetentionConfig.buttonText2);
            }
            if (!TextUtils.isEmpty(mDetentionConfig.buttonText3)) {
                mDetentionView.buttonView3.setText(mDetentionConfig.buttonText3);
            }
            // 加载40dp大小的图标
            if (!TextUtils.isEmpty(mDetentionConfig.iconUrl1)) {
                // Each icon is requested on its own through the located BitmapSource, with equal
                // width and height taken from the view's context; a missing URL leaves that icon
                // view untouched.
                ServiceLocator.getService(BitmapSource.class).load(Uri.parse(mDetentionConfig.iconUrl1))
                        .resize(SdkUtils.dpToPx(mDetentionView.context, 40.0F), SdkUtils.dpToPx(mDetentionView.context, 40.0F))
                        .into(mDetentionView.iconView1);
            }
            if (!TextUtils.isEmpty(mDetentionConfig.iconUrl2)) {
                ServiceLocator.getService(BitmapSource.class).load(Uri.parse(mDetentionConfig.iconUrl2))
                        .resize(SdkUtils.dpToPx(mDetentionView.context, 40.0F), SdkUtils.dpToPx(mDetentionView.context, 40.0F))
                        .into(mDetentionView.iconView2);
            }
            if (!TextUtils.isEmpty(mDetentionConfig.iconUrl3)) {
                ServiceLocator.getService(BitmapSource.class).load(Uri.parse(mDetentionConfig.iconUrl3))
                        .resize(SdkUtils.dpToPx(mDetentionView.context, 40.0F), SdkUtils.dpToPx(mDetentionView.context, 40.0F))
                        .into(mDetentionView.iconView3);
            }
            if (!TextUtils.isEmpty(mDetentionConfig.iconUrl4)) {
                ServiceLocator.getService(BitmapSource.class).load(Uri.parse(mDetentionConfig.iconUrl4))
                        .resize(SdkUtils.dpToPx(mDetentionView.context, 40.0F), SdkUtils.dpToPx(mDetentionView.context, 40.0F))
                        .into(mDetentionView.iconView4);
            }
        }

        // 触摸dialog之外的地方不取消dialog
        setCanceledOnTouchOutside(false);
        // The view is installed only after its texts are set and its icon loads have been
        // requested.
        super.setContentView(mDetentionView);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Relaunches the host activity's own class with FLAG_ACTIVITY_REORDER_TO_FRONT, which
        // brings an existing instance in the task to the top instead of stacking a new one.
        Intent intent = new Intent(mContext, mContext.getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        mContext.startActivity(intent);
    }
}
