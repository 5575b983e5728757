/*
 * Wraps a ProductSelectView in a bottom dialog and relays the host's lifecycle events to it
 * through a LifeCycleManager. The constructor inflates the frame and looks up the container,
 * banner, title and close views, so getTitleView, getBannerView and getClose work before the
 * dialog is shown. onCreate builds the product view, picks its panel by VIP type, registers it,
 * and dispatches create and then resume. Pay events pass through mSelfPayListener to the caller's
 * ProductPageView, which lets this dialog close itself on render.
 */
package com.tencent.ep.vipui.api.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.ep.vip.R;
import com.tencent.ep.vipui.api.lifecycle.ILifeCycle;
import com.tencent.ep.vipui.impl.view.EpBaseDialog;

import app.coupon.CouponManager;
import app.vipcenter.product.ProductPageView;
import app.vipcenter.product.ProductState;
import app.vipcenter.page.ProductPanelState;
import app.vipcenter.lifecycle.LifeCycleManager;
import app.vip.model.SdkUtils;
import app.vip.model.VipInfo;

public class ProductSelectDialog extends EpBaseDialog implements ILifeCycle {

    public static final String TAG = "VIP-" + ProductSelectDialog.class.getSimpleName();
    public Activity mContext;
    /**
     * Chooses which panel of mPayConfig the product view shows: 1 is the header, 2 the content and
     * 3 the footer. Any other value sets no panel.
     */
    private int mVipType;
    private ProductPageView mPayListener;
    private ProductPanelState mPayConfig;
    private ProductSelectView mProductSelectView;
    private TextView mDialogTitle;
    /**
     * Created in the constructor, so the forwarding callbacks never reach a null manager. The
     * product view is registered with it only in onCreate.
     */
    private LifeCycleManager mLifeCycleManager;

    private LinearLayout mDialogView;
    private FrameLayout  mBannerView;
    private View  mClose;

    public ProductSelectDialog(Activity context, int vipType, ProductPageView payListener, ProductPanelState payConfig) {
        super(context);
        mContext = context;
        mVipType = vipType;
        mPayListener = payListener;
        mPayConfig = payConfig;
        mLifeCycleManager = new LifeCycleManager();

        Context globaContext = CouponManager.Holder.instance.context;

        int layoutId = R.layout.epvip_layout_product_select_dialog;
        // Inflating here rather than in onCreate makes the title, banner and close views available
        // right after construction, for example to set the title or add a banner before show.
        View view = LayoutInflater.from(globaContext != null ? globaContext : mContext)
                .inflate(layoutId, null);
        super.setContentView(view);
        mDialogView = (LinearLayout)view.findViewById(R.id.product_select_dialog_view);
        mBannerView = (FrameLayout)view.findViewById(R.id.dialog_banner);
        mClose = view.findViewById(R.id.product_select_close_btn);
        mDialogTitle = (TextView) view.findViewById(R.id.dialog_title);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each lifecycle callback below only forwards to the manager, and the product view can
        // receive these events only after onCreate has registered it.
        mLifeCycleManager.dispatchActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void doResumeRunnable() {
        mLifeCycleManager.postResume();
    }

    @Override
    public void onStart() {
        mLifeCycleManager.dispatchStart();
    }

    @Override
    public void onResume(boolean onActivityResumed) {
        mLifeCycleManager.dispatchResume();
    }

    @Override
    public void onPause() {
        mLifeCycleManager.dispatchPause();

    }

    @Override
    public void onStop() {
        mLifeCycleManager.dispatchStop();
    }

    @Override
    public void onDestroy() {
        mLifeCycleManager.dispatchDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        mLifeCycleManager.dispatchNewIntent(intent);
    }

    public TextView getTitleView() {
        return mDialogTitle;
    }

    public FrameLayout getBannerView() { return mBannerView;}

    public View getClose() {
        return mClose;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These attributes set full width, wrap height and centered gravity. The next block then
        // sets bottom gravity and the same size again, so bottom alignment is what takes effect.
        LayoutParams params = this.getWindow().getAttributes();
        params.height = LayoutParams.WRAP_CONTENT;
        params.width = LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        this.getWindow().setAttributes(params);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        int m = SdkUtils.dpToPx(mContext, 12.0F);
        dialogWindow.getDecorView().setPadding(m, 0, m, m);
        dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        dialogWindow.setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT,
                android.view.WindowManager.LayoutParams.WRAP_CONTENT);

        setCanceledOnTouchOutside(false);

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductSelectDialog.this.dismiss();
            }
        });
        // The product view gets mSelfPayListener instead of the caller's listener, so a render
        // call can close this dialog before passing the state on.
        mProductSelectView = new ProductSelectView(mContext);
        mProductSelectView.setViewLocation(TAG);
        mProductSelectView.setPayListener(mSelfPayListener);
        if (mVipType == 2) {
            mProductSelectView.setShowConfig(mPayConfig.contentPanel);
        } else if (mVipType == 1) {
            mProductSelectView.setShowConfig(mPayConfig.headerPanel);
        }else if (mVipType == 3) {
            mProductSelectView.setShowConfig(mPayConfig.footerPanel);
        }
        // Registration comes before dispatchCreate and dispatchResume, so the new view is among
        // the receivers of both events.
        mLifeCycleManager.register(mProductSelectView);
        LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialogView.addView(mProductSelectView,lparam);
        mLifeCycleManager.dispatchCreate(savedInstanceState);
        mLifeCycleManager.dispatchResume();


        // When no VIP info exists or it is inactive, the title is replaced with a fixed string. An
        // active VIP keeps the layout's own title.
        VipInfo vipInfo = SdkUtils.getDefaultInstance();
        if(vipInfo == null|| !vipInfo.isActive()) {
            mDialogTitle.setText("\u8bf7\u786e\u5b9a\u5f00\u901a\u5957\u9910");
        }
    }

    // forwards to the caller's listener and closes the dialog when a response with code 0 arrives
    private ProductPageView mSelfPayListener = new ProductPageView() {
        @Override
        public void bindModel(PayCallback callback) {
            mPayListener.bindModel(callback);
        }

        @Override
        public void onPayStart() {
            mPayListener.onPayStart();
        }

        @Override
        public void onPayCancel() {
            mPayListener.onPayCancel();
        }

        @Override
        public void render(ProductState respone) {
            // The dialog is dismissed before the state reaches the caller's render, and any other
            // selectedIndex leaves the dialog open.
            if (respone.selectedIndex == 0) {
                ProductSelectDialog.this.dismiss();
            }
            mPayListener.render(respone);
        }

        @Override
        public boolean isLoading() {
            return mPayListener.isLoading();
        }

        @Override
        public void refresh() {
            mPayListener.refresh();
        }

        @Override
        public int getSelectedIndex() {
            return mPayListener.getSelectedIndex();
        }

        @Override
        public String getSubtitle() {
            return mPayListener.getSubtitle();
        }

        @Override
        public void onPayFinish() {
            mPayListener.onPayFinish();
        }

        @Override
        public int getPayMode() {
            return mPayListener.getPayMode();
        }

        @Override
        public String getTitle() {
            return "111";
        }
    };

    @Override
    public void onDismiss() {
        super.onDismiss();
        // bring the host activity back to the front
        Intent intent = new Intent(mContext, mContext.getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        mContext.startActivity(intent);
    }

    @Override
    public void onShow() {
        super.onShow();
    }
}
