/*
 * Shows a list of coupons in a dialog pinned to the bottom of the host activity, with the row
 * given by the constructor's state index preselected. The adapter holds the current selection. On
 * confirm the dialog reads that index and calls the listener's select with the coupon, or
 * notSelect when the index is negative. It then dismisses and reports product ID, coupon name and
 * source under an ID chosen by the listener's page type. The close button only calls close and
 * dismisses.
 */
package com.tencent.ep.vipui.api.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.tencent.ep.vip.R;
import com.tencent.ep.vipui.impl.view.EpBaseDialog;

import app.vip.pay.CouponListAdapter;

import app.vip.model.SdkUtils;

import app.coupon.CouponManager;
import app.coupon.model.CouponItem;


import java.util.ArrayList;
import java.util.List;

/**
 * Bottom-anchored coupon picker. The listener applies the choice and gives the report fields.
 */
public class CouponListDialog extends EpBaseDialog {
    public Activity mContext;
    private List<CouponItem> mCouponEntiries;
    private ListView mList;
    private CouponListAdapter couponListAdapter = null;
    private Button mConfirm;
    /**
     * Initial selection index. onCreate copies it into the adapter, and a negative value leaves
     * nothing preselected, so confirm then calls notSelect.
     */
    private int checked;
    private CouponListListener mListener;
    /**
     * Outcome callbacks plus the getters the confirm handler reads for its report. The report is
     * sent only when getPageType returns 1, 2 or 3.
     */
    public interface CouponListListener {
        String getSource();

        String getLocation();

        int getPageType();

        String getProductId();

        void select(CouponItem item);

        void notSelect();

        void close();
    }

    public CouponListDialog(Activity context, List<CouponItem> couponEntiries,
                            CouponListListener listener,int state) {
        super(context);
        mContext = context;
        mCouponEntiries = couponEntiries;
        mListener = listener;
        checked = state;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // 12 dp converted to pixels gives equal side and bottom margins around the bottom-anchored
        // content, and the top stays 0.
        int m = SdkUtils.dpToPx(mContext, 12.0F);
        dialogWindow.getDecorView().setPadding(m, 0, m, m);
        dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        dialogWindow.setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT,
                android.view.WindowManager.LayoutParams.WRAP_CONTENT);

        setCanceledOnTouchOutside(false);

        View view = LayoutInflater.from(CouponManager.Holder.instance.resolveContext(mContext))
                .inflate(R.layout.epvip_layout_coupon_list_dialog, null);
        mList = (ListView) view.findViewById(R.id.coupon_entity_list);
        couponListAdapter = new CouponListAdapter(mContext, mCouponEntiries, mListener);
        mList.setAdapter(couponListAdapter);
        // The selection is set after the adapter is attached, and notifyDataSetChanged follows so
        // the rows redraw with the preselected item marked.
        couponListAdapter.selectedIndex = checked;
        couponListAdapter.notifyDataSetChanged();

        mConfirm = (Button) view.findViewById(R.id.confirm);
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectedIndex = couponListAdapter.selectedIndex;
                if(selectedIndex>=0){
                    mListener.select(mCouponEntiries.get(selectedIndex));
                }else{
                    mListener.notSelect();
                }
                // The dialog is dismissed before the report fields are read, so the listener's
                // getters are called after select or notSelect has already run.
                CouponListDialog.this.dismiss();
                String couponName="";
                if(selectedIndex>=0&&mCouponEntiries.get(selectedIndex)!=null) {
                    couponName = mCouponEntiries.get(selectedIndex).name;
                }
                ArrayList<String> data = new ArrayList<>();
                data.add(mListener.getProductId());
                data.add(couponName);
                data.add(mListener.getSource());
                // Each of page types 2, 1 and 3 maps to its own report ID, and any other value
                // sends nothing. For example, getPageType() returning 1 sends [productId,
                // couponName, source] under the second ID in this chain.
                if(mListener.getPageType()==2){
                    SdkUtils.updatePlatformCache(276350,data);
                }else if(mListener.getPageType()==1){
                    SdkUtils.updatePlatformCache(275593,data);
                }else if(mListener.getPageType()==3){
                    SdkUtils.updatePlatformCache(84410,data);
                }
            }
        });
        View close = view.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.close();
                CouponListDialog.this.dismiss();
            }
        });
        super.setContentView(view);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // bring the host activity back to the front
        Intent intent = new Intent(mContext, mContext.getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        mContext.startActivity(intent);
    }
}
