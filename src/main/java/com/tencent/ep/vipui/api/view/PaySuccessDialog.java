/*
 * Shows a centered post-payment dialog and fills its grid with up to eight privilege entries
 * loaded on a background task. onCreate inflates the layout and wires the close and open buttons.
 * It then queues a task on CouponService that reuses the cached config for key 80003 if that entry
 * is under an hour old, and otherwise requests it and waits up to 8 seconds. The task flattens the
 * privileges of the sorted app models and posts the adapter to the main thread. When the payment
 * state's total is 2, showing the dialog and tapping open each send a report.
 */
package com.tencent.ep.vipui.api.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;

import com.tencent.ep.vip.R;
import com.tencent.ep.vipui.impl.view.EpBaseDialog;

import app.vip.pay.GiftRequester;
import app.vip.pay.VipAppCallback;
import app.vip.pay.VipDataParser;

import app.coupon.CouponManager;

import app.vipcenter.product.ProductState;
import app.ui.vipcenter.adapter.VipPlanAdapter;
import app.ui.vipcenter.adapter.ProductComparator;
import app.vipcenter.privilege.PrivilegeConfig;
import app.vipcenter.privilege.AppModel;
import app.vip.model.SdkUtils;
import app.vipcenter.util.MainThread;

import service.ServiceLocator;
import sdk.common.adapt.service.CouponService;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class PaySuccessDialog extends EpBaseDialog{
    public Activity mContext;
    private ProductState mPayRespone;
    private GridView mGridView;
    private VipPlanAdapter mAdapter;

    public PaySuccessDialog(Activity context, ProductState payRespone) {
        super(context);
        mContext = context;
        mPayRespone = payRespone;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // Zero dp gives zero padding, so the content spans the full window width with no side
        // margins, unlike the 12 dp margins of the bottom dialogs.
        int m = SdkUtils.dpToPx(mContext, 0.0F);
        dialogWindow.getDecorView().setPadding(m, 0, m, 0);
        dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        dialogWindow.setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        CouponManager couponManager = CouponManager.Holder.instance;
        View view = LayoutInflater.from(couponManager.resolveContext(mContext))
                .inflate(R.layout.epvip_plus_buy_success_page, null);
        mGridView = (GridView) view.findViewById(R.id.privilege_list);
        // A fully transparent selector and cache color hint keep grid cells from drawing a
        // highlight when tapped or scrolled.
        mGridView.setSelector(new ColorDrawable(Color.parseColor("#00000000")));
        mGridView.setCacheColorHint(couponManager.context.getResources().getColor(R.color.epvip_transparent));
        view.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PaySuccessDialog.this.dismiss();
            }
        });
        view.findViewById(R.id.open_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissal happens first. The report goes out only for total 2, and it includes
                // the first product name only when the product list is non-empty, so it holds one
                // or two fields.
                PaySuccessDialog.this.dismiss();
                if(mPayRespone.total ==2){
                    ArrayList<String> data = new ArrayList<>();
                    data.add(mPayRespone.message);
                    if (mPayRespone.products != null && mPayRespone.products.size()>0) {
                        data.add(mPayRespone.products.get(0).name);
                    }
                    SdkUtils.updatePlatformCache(276352,data);
                }
            }
        });
        super.setContentView(view);

        CouponService service = ServiceLocator.getService(CouponService.class);
        service.addTask(new Runnable() {
            @Override
            public void run() {
                PrivilegeConfig vipAppConfig = null;
                Map<Integer, PrivilegeConfig> vipAppCache = VipDataParser.vipAppCache;
                // lastTime stays 0 when no timestamp is cached, which makes the age check below
                // true and forces a request.
                long curTime = System.currentTimeMillis();
                long lastTime = 0;
                if (VipDataParser.timestampCache.containsKey(80003)) {
                    lastTime = VipDataParser.timestampCache.get(80003);
                }
                if (vipAppCache.containsKey(80003)) {
                    vipAppConfig = vipAppCache.get(80003);
                }
                // reload when nothing is cached or the cache is older than one hour
                if (Math.abs(curTime-lastTime) >= 3600*1000 || null == vipAppConfig) {
                    GiftRequester request = new GiftRequester();
                    AtomicReference<PrivilegeConfig> configRef = new AtomicReference<>();
                    // The callback receives the reference and the latch. await returns after the
                    // callback counts down or after 8 seconds, whichever comes first, and the
                    // reference is read either way, so a reply arriving later is not used here.
                    CountDownLatch latch = new CountDownLatch(1);
                    VipAppCallback callback = new VipAppCallback(configRef,latch);
                    request.requestGift(callback, 80003);
                    try {
                        latch.await(8, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    vipAppConfig = configRef.get();
                    // Only a result code of 0 is cached and timestamped. A non-zero result is
                    // still shown this time but is requested again next time.
                    if(vipAppConfig !=null && vipAppConfig.resultCode==0) {
                        vipAppCache.put(80003, vipAppConfig);
                        VipDataParser.timestampCache.put(80003,System.currentTimeMillis());
                    }
                    // A timeout or interruption leaves the reference null, so an empty config with
                    // result code -1 is used in its place.
                    if(null == vipAppConfig){
                        vipAppConfig = new PrivilegeConfig();
                        vipAppConfig.resultCode = -1;
                    }
                }

                // Sorting fixes the order in which each app's privileges are appended, and that
                // order decides which eight entries reach the grid.
                Collections.sort(vipAppConfig.appModels,new ProductComparator());
                List appList = new ArrayList();
                for (final AppModel app : vipAppConfig.appModels) {
                    appList.addAll(app.privileges);
                }
                if (appList.size() >0) {
                    // show at most eight entries
                    if (appList.size() >= 8) {
                        // subList keeps the first eight entries, so for example 11 privileges
                        // become entries 0 through 7.
                        appList = appList.subList(0, 8);
                    }
                    mAdapter = new VipPlanAdapter(mContext, appList);
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            mGridView.setAdapter(mAdapter);
                        }
                    };
                    // The adapter is built on the worker thread but attached through the main
                    // handler, because the grid may only be changed on the UI thread.
                    MainThread.mainHandler.post(runnable);
                }
            }
        },"update");
    }

    @Override
    public void onShow() {
        super.onShow();
        // Sent each time onShow runs, under its own report ID, with the same message and optional
        // product name fields as the open-button report.
        if(mPayRespone.total ==2){
            ArrayList<String> data = new ArrayList<>();
            data.add(mPayRespone.message);
            if (mPayRespone.products != null && mPayRespone.products.size()>0) {
                data.add(mPayRespone.products.get(0).name);
            }
            SdkUtils.updatePlatformCache(276351,data);
        }
    }
}
