/*
 * Shows a VIP product picker with a coupon entrance, a wx/qq pay channel toggle, an agreement
 * checkbox and an open button. loadData runs synchronized off the main thread: it fetches products
 * with SdkUtils.getVipProducts, strips activity data from groups already used, then posts a
 * runnable that binds exposure reporting and calls setData. setData picks the default item,
 * rebinds it through bindProduct and queues fetchPayInfo. setPayListener and setShowConfig must
 * run before loadData, because loadData reads payListener and requires a non-null showConfig. A
 * background handler compares VIP info before (message 101) and after (message 102, sent on every
 * onResume) an H5 payment, then passes the result to payListener.onPayResult.
 */
package com.tencent.ep.vipui.api.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.ep.common.adapt.iservice.account.MainAccountInfo;
import com.tencent.ep.vip.R;
import com.tencent.ep.vipui.api.lifecycle.ILifeCycle;
import com.tencent.ep.vipui.api.page.VIPCenterPage;
import com.tencent.ep.vipui.impl.view.HorizontalListView;
import com.tencent.ep.vipui.impl.view.exposure.ExposureDetectView;

import app.vip.pay.PayContext;
import app.vip.pay.PrivilegeDetailResponse;
import app.vip.pay.PrivilegeRightInfo;
import app.vip.pay.ProductListAdapter;
import app.vip.pay.ResponseDispatch;
import app.vip.pay.WelfareSessionCountRequest;
import app.vip.pay.WelfareSessionProvider;
import app.vip.pay.WelfareUtils;
import app.vip.protocol.VipService;

import app.log.LogUtil;
import app.event.listener.AppLifecycleListener;
import service.ServiceLocator;
import sdk.common.adapt.service.CouponService;
import sdk.common.adapt.service.ReportLogService;
import sdk.common.adapt.service.image.BitmapSource;
import service.api.NetworkApi;
import app.vipcenter.util.MainThread;
import app.vip.privilege.product.CouponCountdownTimer;
import app.vip.privilege.product.CouponListClickListener;
import app.vip.privilege.product.DisplayOption;
import app.vip.privilege.product.ProductSelectCallback;
import app.vip.privilege.product.ProductSelectClickTask;
import app.vip.model.SdkUtils;
import app.vip.model.VipInfo;
import app.coupon.CouponManager;
import app.coupon.model.CouponBatchInfo;
import app.coupon.model.CouponCardInfo;
import app.coupon.model.CouponInfo;
import app.coupon.model.CouponItem;
import app.coupon.model.CouponList;
import app.coupon.model.CouponSortComparator;
import app.vipcenter.product.ProductPageModel;
import app.vipcenter.product.ProductPageView;
import app.vipcenter.product.ProductPopupHolder;
import app.vipcenter.product.ProductState;
import app.product.ProductInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import uilib.doraemon.DoraemonAnimationView;

public class ProductSelectView extends ExposureDetectView implements
        ILifeCycle {

    /**
     * Also names the background HandlerThread created in initView.
     */
    public static final String TAG = "VIP-" + ProductSelectView.class.getSimpleName();
    /**
     * bindProduct unchecks this when the bound product id changes, so the user must agree again
     * for each new product.
     */
    public CheckBox dealCheckBox;
    public TextView dealContent;
    public View dealCheckArea;
    public TextView actDescView;
    public ImageView wxPayIcon;
    public ImageView qqPayIcon;
    public TextView wxPayTxt;
    public TextView qqPayTxt;
    public View paySelectLayout;
    public View qqPayLayout;
    /**
     * Appended to every report list and copied into payHelper's productTag by setViewLocation,
     * which ignores empty values and so leaves this default in place.
     */
    public String viewLocation = "null";

    /**
     * Returns the text view inside openLayout; clicks are registered on openLayout and btnSkin,
     * not on this view.
     */
    public TextView getPayBtn() {
        return openButton;
    }

    public boolean autoRefresh = true;
    public boolean couponLoaded = false;
    /**
     * Read by PayListenerWrapper.onPayResult to choose which report id a successful payment sends.
     */
    public VipInfo activityInfo;
    /**
     * Created by refreshCoupon when the chosen coupon expires within a day; bindProduct cancels it
     * before binding another product.
     */
    public CountDownTimer countDownTimer;
    public DisplayOption showConfig;
    /**
     * Starts true and is reset to true on every product tap; refreshPayChannel paints the icons
     * and labels from it.
     */
    public boolean wxSelected = true;
    /**
     * Handler on a background looper that processes messages 101 and 102; onDestroy quits its
     * looper.
     */
    public Handler handler2 = null;
    /**
     * Product id taken from message 101's obj and written into the 102 report; cleared once 102
     * has reported.
     */
    public String pendingProductId = null;
    /**
     * Coupon chosen per product id. A key that maps to null makes refreshCoupon show the
     * no-coupon-selected state instead of choosing the first coupon.
     */
    public Map<String, CouponItem> productStates = new HashMap<>();

    /**
     * Selected/unselected drawables and colours come from CouponManager's context resources. Both
     * channels are repainted every time, so calling it twice in a row is harmless.
     */
    public final void refreshPayChannel() {
        if (wxSelected) {
            wxPayIcon.setImageDrawable((CouponManager.Holder.instance.context.getResources()
                    .getDrawable(R.drawable.epvip_pay_wx_select)));
            qqPayIcon.setImageDrawable((CouponManager.Holder.instance.context.getResources()
                    .getDrawable(R.drawable.epvip_pay_qq_unselect)));
            wxPayTxt.setTextColor((CouponManager.Holder.instance.context.getResources()
                    .getColor(R.color.epvip_wx_pay_select)));
            qqPayTxt.setTextColor((CouponManager.Holder.instance.context.getResources()
                    .getColor(R.color.epvip_pay_unselect)));


        } else {
            wxPayIcon.setImageDrawable((CouponManager.Holder.instance.context.getResources()
                    .getDrawable(R.drawable.epvip_pay_wx_unselect)));
            qqPayIcon.setImageDrawable((CouponManager.Holder.instance.context.getResources()
                    .getDrawable(R.drawable.epvip_pay_qq_select)));
            wxPayTxt.setTextColor((CouponManager.Holder.instance.context.getResources()
                    .getColor(R.color.epvip_pay_unselect)));
            qqPayTxt.setTextColor((CouponManager.Holder.instance.context.getResources()
                    .getColor(R.color.epvip_qq_pay_select)));

        }
    }

    /**
     * VIP info captured by message 101 before payment; message 102 compares a fresh query against
     * it.
     */
    public VipInfo lastPayResult = null;
    /**
     * True only between handling 101 and finishing 102; message 102 does nothing while it is
     * false.
     */
    public boolean waitingH5Result = false;


    /**
     * Picks the product sent with the welfare session request (4815) from the page mode: 2 the
     * SVIP product, 3 the SVIP-plus one, any other mode the default; the host's CouponSettings has
     * one product for all. When createSession returns null, no request is sent from here.
     */
    public static void fetchPayInfo(final ProductSelectView instance) {
        // The request count comes from the configured product type and is sent as request.count.
        CouponManager manager = CouponManager.Holder.instance;
        int count = manager.config.getProductType();
        if (instance.payListener.getPageMode() == 2) {
            count = manager.config.getProductType();
        } else if (instance.payListener.getPageMode() == 3) {
            count = manager.config.getProductType();
        }
        // One callback instance serves both session creation and the response handler, so both
        // report to the same view.
        ProductSelectCallback productSelectCallback = new ProductSelectCallback(instance);

        PrivilegeRightInfo rightInfo = WelfareSessionProvider.createSession(true, productSelectCallback);
        if (null != rightInfo) {
            WelfareUtils.WelfareTaskResponseHandler responseHandler =
                    new WelfareUtils.WelfareTaskResponseHandler(productSelectCallback);
            WelfareSessionCountRequest request = new WelfareSessionCountRequest();
            request.session = rightInfo;
            request.count = count;
            // Wraps the welfare handler in the adapter type the network client accepts.
            ResponseDispatch.ResponseHandlerAdapter proxy = new ResponseDispatch.ResponseHandlerAdapter(responseHandler);
            // Sends command 4815 with a PrivilegeDetailResponse to decode into; the reply goes to
            // proxy.
            ServiceLocator.get(NetworkApi.class).getClient()
                    .send(4815, request, new PrivilegeDetailResponse(), 0, proxy);

        }
    }

    /**
     * Both constructors call initView, so every child view and handler2 exist once construction
     * returns.
     */
    public ProductSelectView(Context context) {
        super(context);
        initView(context);
    }

    public ProductSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Context passed to the constructor; initView casts it to Activity, so it must be one.
     */
    public Context context;
    public View mainView;
    public View loadingView;
    public FrameLayout retryLayout;

    public View openLayout;
    public TextView openButton;
    public ImageView btnSkin;
    public ProductListAdapter adapter;

    /**
     * Source list for refreshCoupon; while it is null the coupon entrance stays hidden.
     */
    public CouponList productList;

    /**
     * Holds the popup whose serialId goes into the H5 pay log and whose productTag setViewLocation
     * sets.
     */
    public ProductPopupHolder payHelper;
    /**
     * Set only by setPayListener; most handlers here call it without a null check.
     */
    public ProductPageModel payListener;
    public ImageView appVipLogo;
    public TextView firstCoupon;
    public TextView firstCouponTitle;
    public ImageView firstCouponIcon;
    public View couponEntrance;
    /**
     * True until the first loadData finishes; that first load reads VIP info from
     * SdkUtils.getDefaultInstance instead of querying VipService.
     */
    public boolean needLoadConfig = true;
    public DoraemonAnimationView gjxAnimation;
    public DoraemonAnimationView btnBg;
    public PopupWindow popupWindow;
    public ExposureDetectView btnExposure;


    /**
     * Inflates with CouponManager's context when it is set, otherwise with the given one, using no
     * parent; the result is then added to this view.
     */
    public final void initView(Context context) {
        Context appContext = CouponManager.Holder.instance.context;
        View convertView = LayoutInflater.from(appContext!=null?appContext:context)
                .inflate(R.layout.epvip_layout_product_select_view, null);
        addView(convertView);
        this.context = context;
        adapter = new ProductListAdapter(context);

        mainView = convertView.findViewById(R.id.mainview);
        loadingView = convertView.findViewById(R.id.loading);

        retryLayout = (FrameLayout) convertView.findViewById(R.id.retry_load);

        // Both start hidden, so neither the product list nor retry shows until loadData's posted
        // runnable picks one.
        mainView.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);

        dealCheckBox = (CheckBox) convertView.findViewById(R.id.deal_checkbox);
        // Reports only when the tap leaves the box checked; unchecking sends nothing.
        dealCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dealCheckBox.isChecked()) {
                    SdkUtils.clearPlatformCache(279201);

                }
            }
        });
        dealContent = (TextView) convertView.findViewById(R.id.deal_content);
        dealCheckArea = convertView.findViewById(R.id.deal_check_area);
        // A tap on the surrounding area toggles the box itself, then reports the same id as a
        // direct tap when the box ends up checked.
        dealCheckArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dealCheckBox.setChecked(!dealCheckBox.isChecked());
                if (dealCheckBox.isChecked()) {
                    SdkUtils.clearPlatformCache(279201);
                }
            }
        });

        actDescView = (TextView) convertView.findViewById(R.id.product_act_desc);
        wxPayIcon = (ImageView) convertView.findViewById(R.id.wx_pay_icon);
        qqPayIcon = (ImageView) convertView.findViewById(R.id.qq_pay_icon);
        wxPayTxt = (TextView) convertView.findViewById(R.id.wx_pay_txt);
        qqPayTxt = (TextView) convertView.findViewById(R.id.qq_pay_txt);
        paySelectLayout = convertView.findViewById(R.id.pay_select_layout);
        qqPayLayout = convertView.findViewById(R.id.qq_pay);

        refreshPayChannel();

        View wxPay = convertView.findViewById(R.id.wx_pay);
        // Selects WeChat pay and reports [source, product id, "wx", location] under an id per page
        // mode 1, 2 or 3. Other modes, or having no selected item, send no report.
        wxPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wxSelected = true;
                refreshPayChannel();
                ProductInfo info = adapter.getSelectedItem();
                if (null != info) {

                    ArrayList<String> list = new ArrayList<String>();
                    list.add(payListener.getSource());
                    list.add(info.mProduct);
                    list.add("wx");
                    list.add(viewLocation);
                    if (payListener.getPageMode() == 2) {
                        SdkUtils.updatePlatformCache(276312, list);
                    } else if (payListener.getPageMode() == 1) {
                        SdkUtils.updatePlatformCache(275581, list);
                    } else if (payListener.getPageMode() == 3) {
                        SdkUtils.updatePlatformCache(84398, list);
                    }
                }
            }
        });
        View qqPay = convertView.findViewById(R.id.qq_pay);
        // Same flow as the wx handler, with "qq" as the channel tag.
        qqPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wxSelected = false;
                refreshPayChannel();
                ProductInfo info = adapter.getSelectedItem();
                if (null != info) {
                    ArrayList<String> list = new ArrayList<String>();
                    list.add(payListener.getSource());
                    list.add(info.mProduct);
                    list.add("qq");
                    list.add(viewLocation);
                    if (payListener.getPageMode() == 2) {
                        SdkUtils.updatePlatformCache(276312, list);
                    } else if (payListener.getPageMode() == 1) {
                        SdkUtils.updatePlatformCache(275581, list);
                    } else if (payListener.getPageMode() == 3) {
                        SdkUtils.updatePlatformCache(84398, list);
                    }
                }
            }
        });
        HorizontalListView list = (HorizontalListView) convertView.findViewById(R.id.product_select_list);
        list.setAdapter(adapter);
        // Order matters: selectedIndex is set first so getSelectedItem returns the tapped item.
        // Then the product is rebound, the channel resets to wx, coupons are recomputed for the
        // new price, and a selection report is sent.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                adapter.selectedIndex = position;
                adapter.notifyDataSetChanged();
                ProductInfo item = adapter.getSelectedItem();
                if (item != null) {
                    bindProduct(item);
                    wxSelected = true;
                    refreshPayChannel();
                    refreshCoupon(ProductSelectView.this);
                    // Stays 0 for page modes outside 1 to 3, which skips the report.
                    int reportId = 0;
                    if (payListener.getPageMode() == 1) {
                        reportId = 275570;
                    } else if (payListener.getPageMode() == 2) {
                        reportId = 276299;
                    } else if (payListener.getPageMode() == 3) {
                        reportId = 84385;
                    }
                    if (reportId != 0) {
                        ArrayList<String> data = new ArrayList<String>();
                        data.add(payListener.getSource());
                        data.add(item.mProduct);
                        data.add(viewLocation);
                        SdkUtils.updatePlatformCache(reportId, data);
                    }
                }
            }
        });
        openLayout = convertView.findViewById(R.id.product_open_layout);
        btnSkin = (ImageView) convertView.findViewById(R.id.btn_skin);
        openButton = (TextView) convertView.findViewById(R.id.product_open);
        btnExposure = (ExposureDetectView) convertView.findViewById(R.id.btn_exposure);
        // The open layout and the skin image queue the same ProductSelectClickTask on
        // CouponService under "clickBtn", so both run the same purchase flow outside this
        // listener.
        openLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ServiceLocator.getService(CouponService.class)
                        .addTask(new ProductSelectClickTask(ProductSelectView.this), "clickBtn");
            }
        });
        btnSkin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ServiceLocator.getService(CouponService.class)
                        .addTask(new ProductSelectClickTask(ProductSelectView.this), "clickBtn");
            }
        });
        // this.findViewById works for these ids because convertView was already added as a child.
        firstCoupon = (TextView) findViewById(R.id.first_coupon);
        firstCouponTitle = (TextView) findViewById(R.id.first_coupon_title);
        firstCouponIcon = (ImageView) findViewById(R.id.first_coupon_icon);
        couponEntrance = findViewById(R.id.coupon_entrance);
        appVipLogo = (ImageView) findViewById(R.id.app_vip_logo);

        // Throws ClassCastException unless the view was built with an Activity context.
        payHelper = new ProductPopupHolder((Activity) context);


        // The thread is started before its looper is read, because getLooper on an unstarted
        // thread would wait for a looper that never comes.
        HandlerThread thread = (ServiceLocator.getService(CouponService.class)).newFreeHandlerThread(TAG);
        thread.start();
        handler2 = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    // Records pre-payment state only when a primary or secondary account is signed
                    // in. Otherwise waitingH5Result stays false and a later 102 ignores the
                    // payment.
                    case 101: {

                        MainAccountInfo mainAccountInfo = SdkUtils.getMainAccountInfo();
                        if (null != mainAccountInfo && (mainAccountInfo.primaryAccount != null
                                || mainAccountInfo.secondaryAccount != null)) {
                            pendingProductId = (String) msg.obj;
                            lastPayResult = (VipService.queryVipInfo(true, false, false, 0, null));
                            waitingH5Result = true;
                        }
                        break;
                    }
                    // Checks for an H5 payment result; onResume sends this on every resume, and it
                    // does work only after a recorded 101.
                    case 102: {
                        if (waitingH5Result) {
                            ArrayList<String> list = new ArrayList<String>();
                            list.add(payListener.getSource());
                            list.add(pendingProductId);
                            list.add(viewLocation);
                            ProductState state = new ProductState();
                            VipInfo vipInfo = VipService.queryVipInfo(true, false, true, 0, null);
                            // The payment counts as failed if the query returns null, or if a
                            // snapshot exists, expiry did not move later, and the state did not go
                            // from inactive to active. Example: snapshot expires at 1000 and is
                            // active, new info expires at 1000 and is active: failure. The same
                            // expiry with the snapshot inactive and the new info active: success.
                            // With no snapshot and non-null info: success.
                            if (null == vipInfo || (lastPayResult != null && vipInfo.expireTime <= lastPayResult.expireTime
                                    && !(!lastPayResult.isActive() && vipInfo.isActive()))) {

                                // Failure is encoded as pageIndex 100 with selectedIndex 2,
                                // success as 0 and 0. PayListenerWrapper.onPayResult reports only
                                // for selectedIndex 0.
                                state.pageIndex = 100;
                                state.selectedIndex = 2;
                                if (payListener.getPageMode() == 2) {
                                    SdkUtils.updatePlatformCache(276309, list);
                                } else if (payListener.getPageMode() == 1) {
                                    SdkUtils.updatePlatformCache(275620, list);
                                } else if (payListener.getPageMode() == 3) {
                                    SdkUtils.updatePlatformCache(84395, list);
                                }
                            } else {
                                if (payListener.getPageMode() == 2) {
                                    SdkUtils.updatePlatformCache(276310, list);
                                } else if (payListener.getPageMode() == 1) {
                                    SdkUtils.updatePlatformCache(275621, list);
                                } else if (payListener.getPageMode() == 3) {
                                    SdkUtils.updatePlatformCache(84396, list);
                                }
                                state.pageIndex = 0;
                                state.selectedIndex = 0;
                            }
                            adapter.getSelectedItem();
                            state.products = null;
                            long serialId = payHelper.popup.serialId;
                            // message carries the source and total carries the page mode, for the
                            // listener.
                            state.message = (payListener.getSource());
                            state.total = (payListener.getPageMode());

                            // The same state and result codes go to ReportLogService, to the
                            // 278076 cache entry and, with the popup serialId and product id, to
                            // event 1000020.
                            ServiceLocator.getService(ReportLogService.class)
                                    .reportWithExtra("VIP", "h5_pay_state", String.valueOf(state.selectedIndex));
                            ServiceLocator.getService(ReportLogService.class)
                                    .reportWithExtra("VIP", "h5_pay_result", String.valueOf(state.pageIndex));

                            ArrayList<String> data = new ArrayList<>();
                            data.add("h5_pay_state");
                            SdkUtils.updatePlatformCache(278076, data);
                            HashMap<String, String> logMsg = new HashMap<>();
                            logMsg.put("serialId", String.valueOf(serialId));
                            logMsg.put("event", "h5_pay_state");
                            logMsg.put("product", pendingProductId);
                            logMsg.put("source", state.message);
                            logMsg.put("resultCode", String.valueOf(state.pageIndex));
                            logMsg.put("payState", String.valueOf(state.selectedIndex));
                            ServiceLocator.get(AppLifecycleListener.class)
                                    .onEvent(1000020, logMsg);

                            if (payListener != null) {
                                payListener.onPayResult(state);
                            }
                            // Clears the pending payment so a later 102 without a new 101 reports
                            // nothing.
                            lastPayResult = null;
                            pendingProductId = null;
                            waitingH5Result = false;
                        }
                        break;
                    }
                    default:
                }
            }
        };
        btnBg = (DoraemonAnimationView) findViewById(R.id.btn_bg);
        gjxAnimation = (DoraemonAnimationView) findViewById(R.id.gjx);

        (ServiceLocator.getService(ReportLogService.class)).reportWithExtra("VIP", "epvpu", "2.5.0");
    }


    /**
     * Builds the coupons usable for the selected product: a coupon qualifies when its leastPrice
     * is at most the product price and a card lists the product's mOffer. Each matching batch
     * becomes one CouponItem. The list is sorted by CouponSortComparator, then one coupon is
     * chosen and the entrance, the button price and the expiry hint are updated.
     */
    public static void refreshCoupon(ProductSelectView instance) {
        ProductInfo info = instance.adapter.getSelectedItem();
        if (null != instance.productList && null != info) {
            List<CouponItem> validCoupon = new ArrayList<CouponItem>();
            for (CouponInfo item : instance.productList.couponList) {
                if (null != item.cardInfos && item.leastPrice <= info.price) {
                    for (CouponCardInfo cardInfo : item.cardInfos) {
                        String offerId = info.mOffer;
                        boolean found = false;
                        for (String s : cardInfo.allowOfferIds) {
                            if (s.equals(offerId)) {
                                found = true;
                                break;
                            }
                        }
                        if (found && cardInfo.batchInfos != null) {
                            for (CouponBatchInfo batch : cardInfo.batchInfos) {
                                CouponItem itm = new CouponItem();
                                itm.amount = item.amt;
                                itm.expireTime = batch.endTime;
                                itm.price = item.leastPrice;
                                itm.name = item.title;
                                itm.couponCode = batch.code;
                                validCoupon.add(itm);
                            }
                        }
                    }
                }
            }
            // After sorting, index 0 is the coupon the comparator ranks first; it becomes the
            // default choice.
            Collections.sort(validCoupon, new CouponSortComparator(instance.productList, info));
            // Continuous products never show the coupon entrance here, even when coupons match.
            if (validCoupon.size() > 0 && !info.isContinuous) {
                instance.couponEntrance.setVisibility(View.VISIBLE);
                CouponItem selected = instance.productStates.get(info.mProduct);
                boolean record = instance.productStates.containsKey(info.mProduct); //当前是否设置过某张优惠券
                // -1 means the user explicitly chose no coupon. Otherwise the default is 0, and a
                // saved coupon's index replaces it when that coupon is still in the list. Example:
                // a saved code missing from the new list leaves 0, the first sorted coupon.
                int defIdx = record && selected == null ? -1 : 0;
                if (selected != null) {
                    for (int i = 0; i < validCoupon.size(); i++) {
                        if (validCoupon.get(i).couponCode.equals(selected.couponCode)) {
                            defIdx = i;
                        }
                    }
                }
                // 过滤掉不可用的优惠券
                if (defIdx != -1 && !(validCoupon.get(defIdx).price <= info.price)) {
                    instance.couponEntrance.setVisibility(View.GONE);
                } else {
                    if (defIdx == -1) {
                        instance.firstCouponTitle.setText("使用优惠券");
                        instance.firstCoupon.setText("暂未选择优惠券");
                        instance.firstCoupon.setTextColor(Color.parseColor("#80151515"));
                        instance.firstCouponIcon.setVisibility(View.GONE);
                    } else {
                        // Saves the choice so the next refresh for this product picks the same
                        // coupon.
                        instance.productStates.put(info.mProduct, validCoupon.get(defIdx));
                        // Payable amount shown on the button; for price 30 and amount 5 it shows
                        // 25 through formatPrice.
                        double totalPrice = info.price - validCoupon.get(defIdx).amount;
                        instance.openButton.setText("立即开通（支付" + ProductListAdapter.formatPrice(totalPrice) + "元）");
                        // Expiry is compared in epoch seconds, so expireTime must be in seconds.
                        long currentTime = System.currentTimeMillis() / 1000;
                        long endTime = validCoupon.get(defIdx).expireTime;
                        long seconds = endTime - currentTime;
                        // Highlights coupons that expire within 7 days (604800 s) and have not
                        // expired. Under a day (86400 s) a CouponCountdownTimer runs for
                        // seconds*1000 ms with 1000 ms ticks. Otherwise whole days are shown, for
                        // example 200000 s becomes 2 days. Expired coupons, or those further out,
                        // show the name in grey.
                        if (seconds <= 604800L && endTime >= currentTime) {
                            instance.firstCouponIcon.setVisibility(View.VISIBLE);
                            instance.firstCouponTitle.setText(validCoupon.get(defIdx).name);
                            instance.firstCoupon.setTextColor(Color.parseColor("#FFFF4100"));
                            if (seconds < 86400L) {
                                instance.countDownTimer = new CouponCountdownTimer(instance,
                                        seconds * 1000L, 1000L);
                                instance.countDownTimer.start();
                            } else {
                                long day = seconds / 86400L;
                                String dayTxt = "" + day + "天后失效";
                                instance.firstCoupon.setText(dayTxt);
                            }
                        } else {
                            instance.firstCoupon.setText(validCoupon.get(defIdx).name);
                            instance.firstCoupon.setTextColor(Color.parseColor("#80151515"));
                            instance.firstCouponTitle.setText("使用优惠券");
                            instance.firstCouponIcon.setVisibility(View.GONE);
                        }
                    }
                    // The listener gets the candidate list, the product and the current index to
                    // build the coupon picker.
                    instance.couponEntrance.setOnClickListener(new CouponListClickListener(instance,
                            validCoupon, info, defIdx));
                    // The exposure report is sent only while this view is visible.
                    if (instance.getVisibility() == View.VISIBLE) {
                        ArrayList<String> data = new ArrayList<String>();
                        data.add(instance.payListener.getSource());
                        data.add(instance.viewLocation);
                        // 优惠券状态曝光
                        if (instance.payListener.getPageMode() == 2) {
                            SdkUtils.updatePlatformCache(276345, data);
                        } else if (instance.payListener.getPageMode() == 1) {
                            SdkUtils.updatePlatformCache(275588, data);
                        } else if (instance.payListener.getPageMode() == 3) {
                            SdkUtils.updatePlatformCache(84405, data);
                        }
                    }
                }
            } else {
                // No matching coupons, or a continuous product: the entrance is hidden and made
                // unclickable.
                instance.firstCoupon.setText("暂无可用优惠券");
                instance.couponEntrance.setClickable(false);
                instance.couponEntrance.setVisibility(View.GONE);
            }
        } else {
            // No coupon data or no selected product: the entrance is hidden.
            instance.couponEntrance.setVisibility(View.GONE);
        }
    }

    /**
     * Every payListener call from this view then forwards to cb through PayListenerWrapper. The
     * adapter also gets cb as its priceModel. This must run before loadData or any click handler.
     */
    public void setPayListener(ProductPageView cb) {
        PayListenerWrapper wrapper = new PayListenerWrapper(this, cb);
        payListener = wrapper;
        adapter.priceModel = cb;
    }

    @Override
    public void onStart() {

    }


    @Override
    public void onCreate(Bundle bundle) {

    }

    /**
     * Id of the last bound product, compared by bindProduct with the previous one.
     */
    public String lastProductId = "";
    public String prevProductId = "";

    /**
     * Cancels any running coupon countdown first. A null item stops there and leaves the rest of
     * the UI unchanged.
     */
    public final void bindProduct(ProductInfo item) {

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (item != null) {
            // Remembers the previous id so the checkbox reset below fires only on an actual
            // product change; rebinding the same item after a reload keeps the user's tick.
            prevProductId = new String(lastProductId);
            lastProductId = new String(item.mProduct);
            if (!lastProductId.equals(prevProductId)) {
                dealCheckBox.setChecked(false);
            }
            // Continuous products link two agreement titles, all others link one.
            if (item.isContinuous) {
                setClickableAgreement(dealContent, "我已阅读并同意《自动续费说明》与《会员用户协议》", "《(.*?)》");
            } else {
                setClickableAgreement(dealContent, "我已阅读并同意《会员用户协议》", "《(.*?)》");
            }
            // Monthly continuous products show both channels and report channel exposure. 3- and
            // 12-month continuous products hide qq with INVISIBLE, which keeps its space.
            // Everything else hides the channel row. wxSelected is not reset here.
            if (item.isContinuous && item.month == 1) {
                paySelectLayout.setVisibility(View.VISIBLE);
                qqPayLayout.setVisibility(View.VISIBLE);
                ArrayList<String> list = new ArrayList<String>();
                list.add(payListener.getSource());
                list.add(item.mProduct);
                list.add(viewLocation);
                if (payListener.getPageMode() == 2) {
                    SdkUtils.updatePlatformCache(276311, list);
                } else if (payListener.getPageMode() == 1) {
                    SdkUtils.updatePlatformCache(275580, list);
                } else if (payListener.getPageMode() == 3) {
                    SdkUtils.updatePlatformCache(84397, list);
                }
            } else if (item.isContinuous && (item.month == 3 || item.month == 12)) {
                paySelectLayout.setVisibility(View.VISIBLE);
                qqPayLayout.setVisibility(View.INVISIBLE);
            } else {
                paySelectLayout.setVisibility(View.GONE);
            }
            // The literal string "null" counts as missing, like an empty value.
            if (!TextUtils.isEmpty(item.btnDoc) && !item.btnDoc.equals("null")) {
                openButton.setText(item.btnDoc);
            } else {
                openButton.setText("点我立即开通");
            }
            // A skin URL replaces the animated button with an image loaded through BitmapSource
            // and clears the layout background. Without one, the animations return and
            // setShowConfig reapplies the background; it does nothing while showConfig is null.
            if (!TextUtils.isEmpty(item.btnSkin)) {
                btnSkin.setVisibility(View.VISIBLE);
                gjxAnimation.setVisibility(GONE);
                btnBg.setVisibility(GONE);
                updateButtonLayout();
                openLayout.setBackgroundDrawable(null);
                ServiceLocator.getService(BitmapSource.class).load(Uri.parse(item.btnSkin)).resize(-1, -1).into(btnSkin);
            } else {
                btnSkin.setVisibility(View.GONE);
                gjxAnimation.setVisibility(VISIBLE);
                btnBg.setVisibility(VISIBLE);
                setShowConfig(showConfig);
            }

            // 文字颜色顺序：商品 > 通用
            if (!TextUtils.isEmpty(item.btnTextColor)) {
                // An unparsable colour string is caught, so the button keeps its previous colour.
                try {
                    openButton.setTextColor(Color.parseColor(item.btnTextColor));
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } else {
                // Throws NullPointerException if setShowConfig has not supplied a config yet.
                Objects.requireNonNull(showConfig);
                if (!TextUtils.isEmpty(null)) {
                    openButton.setTextColor(Color.parseColor(null));
                } else {
                    openButton.setTextColor(Color.parseColor("#FF7F4108"));
                }
            }

            //设置活动描述
            if(!TextUtils.isEmpty(item.actDesc)) {
                actDescView.setText(item.actDesc);
                actDescView.setVisibility(VISIBLE);
            } else {
                actDescView.setVisibility(GONE);
            }
        }
    }

    /**
     * Requires showConfig. Sets the button background and 50 dp heights on openLayout and btnSkin,
     * shows the logo, and gives the container 56 dp. The casts expect a RelativeLayout parent for
     * both buttons and a FrameLayout parent for btn_container; other parents throw
     * ClassCastException. The existing LayoutParams objects are edited in place.
     */
    public final void updateButtonLayout() {
        Objects.requireNonNull(showConfig);
        openLayout.setBackgroundDrawable(CouponManager.Holder.instance.context.getResources().
                getDrawable(R.drawable.epviip_buttonback2));
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) openLayout.getLayoutParams();
        lp.height = SdkUtils.dpToPx(context, 50.0F);
        lp = (RelativeLayout.LayoutParams) btnSkin.getLayoutParams();
        lp.height = SdkUtils.dpToPx(context, 50.0F);

        appVipLogo.setVisibility(View.VISIBLE);
        View btnContent = findViewById(R.id.btn_content);
        btnContent.setPadding(0, 0, 0, 0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) findViewById(R.id.btn_container).
                getLayoutParams();
        params.height = SdkUtils.dpToPx(context, 56.0F);
    }

    /**
     * Null or empty values are ignored, so the previous location, initially "null", stays in use.
     */
    public void setViewLocation(String viewLocation) {
        if (!TextUtils.isEmpty(viewLocation)) {
            this.viewLocation = viewLocation;
            if (payHelper != null) {
                PayContext payContext = payHelper.popup;
                if (!TextUtils.isEmpty(viewLocation)) {
                    payContext.productTag = viewLocation;
                }
            }
        }
    }

    /**
     * When isVisibleToUser is false, a reload is queued on CouponService. Message 102 is sent on
     * every resume, so a pending H5 payment is checked whenever the page comes back.
     */
    @Override
    public void onResume(boolean isVisibleToUser) {
        if (!isVisibleToUser) {
            CouponService service = (ServiceLocator.getService(CouponService.class));
            service.addTask(new Runnable() {
                @Override
                public void run() {
                    loadData();
                }
            }, "loadingData");
        }
        Message msg = Message.obtain(handler2, 102);
        msg.sendToTarget();
    }

    /**
     * Loads on the caller's thread; UI updates are still posted to the main handler by loadData.
     */
    @Override
    public void doResumeRunnable() {
        loadData();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    /**
     * Drops pending 101/102 messages before quitting the looper, so no queued payment check runs
     * after destroy.
     */
    @Override
    public void onDestroy() {
        try {
            if (handler2 != null) {
                handler2.removeCallbacksAndMessages(null);
                handler2.getLooper().quit();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * synchronized so loads from onResume, retry and doResumeRunnable do not interleave. maxCount
     * falls back to 3 when the host's value (getPayMode through the wrapper) is 0 or less.
     */
    public final synchronized void loadData() {
        int maxCount = payListener.getMaxCount() > 0 ? payListener.getMaxCount() : 3;
        // 需要先设置展示配置
        Objects.requireNonNull(showConfig);
        List<ProductInfo> products = (SdkUtils.getVipProducts(payListener.getPageMode(), maxCount));
        Objects.requireNonNull(showConfig);
        // 如果需要在sdk中过滤
        boolean needLocalFilter = false;
        if (products != null) {
            for (ProductInfo item : products) {
                if (!TextUtils.isEmpty(item.groupId)) {
                    needLocalFilter = true;
                    break;
                }
            }
        }
        if (needLocalFilter) {
            VipInfo vipInfo;
            if (needLoadConfig) {
                vipInfo = SdkUtils.getDefaultInstance();
            } else {
                vipInfo = VipService.queryVipInfo(true, false, false, 0, null);
            }
            if (vipInfo != null && vipInfo.usedGroupIdList != null && vipInfo.usedGroupIdList.size() > 0) {
                // products is non-null here because needLocalFilter is set only inside the
                // non-null check.
                for (ProductInfo item : products) {
                    // Products in groups the user already used lose their activity title,
                    // description and price, so they show as plain products.
                    if (!TextUtils.isEmpty(item.groupId) && vipInfo.usedGroupIdList.contains(item.groupId)) {
                        // 是之前已购买的，保留基本信息
                        item.groupId = "";
                        item.actDesc = "";
                        item.actTitle = "";
                        item.actPrice = 0;
                    }
                }

            }
        }
        // Everything touching views runs on the main thread through this runnable.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Exposure of the whole picker reports the source and VIPCenterPage.TAG under an
                // id per page mode; modes outside 1 to 3 report nothing.
                bind(new ExposureListener() {

                    @Override
                    public void onExposed() {
                        int reportId = 0;
                        if (payListener.getPageMode() == 3) {
                            reportId = 84384;
                        } else if (payListener.getPageMode() == 2) {
                            reportId = 276294;
                        } else if (payListener.getPageMode() == 1) {
                            reportId = 275569;
                        }
                        if (reportId != 0) {
                            ArrayList<String> list = new ArrayList<String>();
                            list.add(payListener.getSource());
                            list.add(VIPCenterPage.TAG);
                            SdkUtils.updatePlatformCache(reportId, list);
                        }

                    }

                    @Override
                    public void onShown() {

                    }
                }, 200);
                // Button exposure reports only for page modes 1 and 3.
                btnExposure.bind(new ExposureListener() {
                    @Override
                    public void onExposed() {
                        if (payListener.getPageMode() == 1) {
                            SdkUtils.clearPlatformCache(84708);
                        } else if (payListener.getPageMode() == 3) {
                            SdkUtils.clearPlatformCache(84695);
                        }

                    }

                    @Override
                    public void onShown() {

                    }
                }, 200);

                // A null or empty list shows the retry layout. Tapping it shows loading and queues
                // loadData again.
                if (products != null && products.size() > 0) {
                    setData(products);
                } else {
                    mainView.setVisibility(View.GONE);
                    retryLayout.setVisibility(View.VISIBLE);
                    retryLayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mainView.setVisibility(View.GONE);
                            loadingView.setVisibility(View.VISIBLE);
                            retryLayout.setVisibility(View.GONE);
                            CouponService service = (ServiceLocator.getService(CouponService.class));
                            service.addTask(new Runnable() {
                                @Override
                                public void run() {
                                    loadData();
                                }
                            }, "retryLoad-loadingData");
                        }
                    });
                    loadingView.setVisibility(View.GONE);
                }
                requestFocus();
            }
        };
        MainThread.mainHandler.post(runnable);
        // Cleared after the first load even if it returned nothing, so later loads query
        // VipService.
        needLoadConfig = false;


    }

    /**
     * The main view is shown only for a non-empty list. On the first fill, while showingAll is
     * false, the last item flagged isDefault becomes selected; for example, defaults at 0 and 2
     * select 2. With no default the index is unchanged. showingAll then stays true, so reloads
     * keep the user's choice.
     */
    public void setData(List<ProductInfo> products) {
        if (products != null && products.size() > 0) {
            mainView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            retryLayout.setVisibility(View.GONE);
        }
        if (adapter != null) {
            adapter.items = products;
            // 首次加载时选中默认商品
            if (products.size() > 0 && !adapter.showingAll) {
                for (int i = 0; i < adapter.items.size(); i++) {
                    if (adapter.items.get(i).isDefault) {
                        adapter.selectedIndex = i;
                    }
                }
                adapter.showingAll = true;
            }
            adapter.notifyDataSetChanged();
            // Rebinds the selected item and then queues the welfare request on CouponService.
            bindProduct(adapter.getSelectedItem());
            final CouponService service = (ServiceLocator.getService(CouponService.class));
            service.addTask(new Runnable() {
                @Override
                public void run() {
                    ProductSelectView.fetchPayInfo(ProductSelectView.this);
                    if (!couponLoaded) {
                        DisplayOption config = showConfig;
                    }
                }
            }, "loadCoupon");
        }
    }

    public void setBtnTypeS(Typeface face) {
        openButton.setTypeface(face);
    }

    /**
     * 0 is treated as "no drawable" and leaves the logo unchanged.
     */
    public void setBtnLogo(int drawable) {
        if (drawable != 0) {
            appVipLogo.setImageDrawable(
                    CouponManager.Holder.instance.context.getResources().getDrawable(drawable));
        }

    }

    /**
     * Applies an android.view.View visibility constant to the button area only.
     */
    public void setBtnVisible(int visible) {
        openLayout.setVisibility(visible);
    }

    /**
     * A null config is ignored and the previous one kept. showConfig is assigned before
     * updateButtonLayout, which requires it. A non-zero index is used as the logo's drawable
     * resource. The button text colour prefers the selected product's btnTextColor. A product skin
     * is reapplied, and the config becomes the adapter's selectListener.
     */
    public void setShowConfig(DisplayOption config) {
        if (config == null) {
            return;
        }
        showConfig = config;
        ProductInfo item = adapter.getSelectedItem();
        updateButtonLayout();
        if (config.index != 0) {
            appVipLogo
                    .setImageDrawable(CouponManager.Holder.instance.context.getResources().getDrawable(config.index));
        }

        // 文字颜色顺序：商品 > 通用
        if (item != null && !TextUtils.isEmpty(item.btnTextColor)) {
            try {
                openButton.setTextColor(Color.parseColor(item.btnTextColor));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else if (!TextUtils.isEmpty(null)) {
            openButton.setTextColor(Color.parseColor(null));
        } else {
            openButton.setTextColor(Color.parseColor("#FF7F4108"));
        }
        if (item != null && !TextUtils.isEmpty(item.btnSkin)) {
            updateButtonLayout();
            openLayout.setBackgroundDrawable(null);
            ServiceLocator.getService(BitmapSource.class).load(Uri.parse(item.btnSkin)).resize(-1, -1).into(btnSkin);
        }
        adapter.selectListener = config;
    }

    public ViewTreeObserver.OnGlobalLayoutListener layoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                }
            };

    /**
     * Item width is recomputed only when the measured width changes. A base item is 108 dp.
     * Between 2.8 and 3.2 items wide, the width is divided by 3.3; between 1.8 and 2.2, by 2.3.
     * Example: 324 px items and a 1000 px width fall in the first range, giving 303 px. Other
     * widths keep the adapter's current item width.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int screenWidth = getMeasuredWidth();
        if (adapter != null && screenWidth > 0 && adapter.screenWidth != screenWidth) {
            adapter.screenWidth = screenWidth;
            int itemNormalWidth = SdkUtils.dpToPx(adapter.context, 108.0F);
            LogUtil.debug("Vip", "screenWidth " + adapter.screenWidth + " itemWidth " + itemNormalWidth);
            //dp转px后的区间，根据屏幕宽度选择设置显示宽度
            double cc = adapter.screenWidth;
            if (cc > itemNormalWidth * 2.8 && cc < itemNormalWidth * 3.2) {
                adapter.itemWidth = (int) (cc / 3.3);
                LogUtil.debug("Vip", "customItemWidth " + (adapter.itemWidth));
            } else if (cc > itemNormalWidth * 1.8 && cc < itemNormalWidth * 2.2) {
                adapter.itemWidth = (int) (cc / 2.3);
                LogUtil.debug("Vip", "customItemWidth " + (adapter.itemWidth));
            }

        }
    }

    /**
     * Hiding with INVISIBLE or GONE dismisses any open popup before the visibility changes.
     */
    @Override
    public void setVisibility(int visibility) {

        if (popupWindow != null && visibility != VISIBLE) {
            popupWindow.dismiss();
        }
        super.setVisibility(visibility);

    }

    /**
     * A LinkMovementMethod consumes touches on the whole text. On ACTION_UP with no span hit, this
     * passes a click to the TextView's parent ViewGroup, so plain parts of the agreement text act
     * like the surrounding area.
     */
    public class LinkTouchMethod extends LinkMovementMethod {


        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            boolean clickable = super.onTouchEvent(widget, buffer, event);
            if (!clickable) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_UP) {
                    //无可点击元素,执行TextView父控件的click
                    ViewParent parent = widget.getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).performClick();
                    }
                }
            }
            return clickable;
        }


    }

    /**
     * text is the whole regex match including the brackets, which the title comparisons in onClick
     * depend on.
     */
    public class AgreementSpan extends ClickableSpan {
        public int color = Color.parseColor("#1874FF");
        public String text;

        public AgreementSpan(String text) {
            this.text = text;
        }

        /**
         * Notifies the provider's agreement listener when one is set, then reports an id chosen by
         * the title.
         */
        @Override
        public void onClick(View view) {
            CouponManager manager = CouponManager.Holder.instance;
            if(manager.provider.getAgreementClickListener() != null){
                manager.provider.getAgreementClickListener().onAgreementClick(text);
            }
            if (text.equals("《会员用户协议》")) {
                SdkUtils.clearPlatformCache(279202);
            } else if (text.equals("《自动续费说明》")) {
                SdkUtils.clearPlatformCache(279203);
            }
        }

        /**
         * Draws the link in its colour without an underline.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(color);
            ds.setUnderlineText(false);
        }
    }

    /**
     * Every match of rexp becomes an AgreementSpan over its exact range. The non-greedy pattern
     * used by bindProduct makes each bracketed title its own span, so the two-title text gets two
     * spans. The highlight colour of 0 stops the tapped span from being tinted.
     */
    public final void setClickableAgreement(TextView textView, String text, String rexp) {
        textView.setClickable(true);
        textView.setHighlightColor(0);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString spannableString = new SpannableString(text);
        Pattern pattern = Pattern.compile(rexp);
        Matcher matcher = pattern.matcher(spannableString);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            spannableString.setSpan(new AgreementSpan(matcher.group()), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableString);
        // Replaces the plain LinkMovementMethod set above, so taps outside the links still reach
        // the parent.
        textView.setMovementMethod(new LinkTouchMethod());
    }

}
