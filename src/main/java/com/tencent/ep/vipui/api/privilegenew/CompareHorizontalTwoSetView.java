/*
 * Shows the first two rights of a privilege set side by side, with a single "+" between them, and
 * reports a tapped item's right to the listener. getRightAreaView creates the two
 * PrivilegeItemView2 items and the label. bind then styles and fills them, so it must come after
 * getRightAreaView. Here the items carry the weight and the label keeps its natural width, the
 * reverse of the three-item layout.
 */
package com.tencent.ep.vipui.api.privilegenew;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.ep.vip.api.privilegenew.PrivilegeRight;
import com.tencent.ep.vip.api.privilegenew.PrivilegeSet;

import app.vip.model.SdkUtils;
import app.vip.pay.BasePrivilegeItemView;
import app.vip.pay.PrivilegeActionListener;
import app.vip.pay.PrivilegeItemView2;
import app.vip.privilege.welfare.WelfareListener;

public class CompareHorizontalTwoSetView extends BasePrivilegeItemView {

	public PrivilegeItemView2 firstView;
	public PrivilegeItemView2 secondView;
	public TextView plusLabel;
	
	public CompareHorizontalTwoSetView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CompareHorizontalTwoSetView(Context context) {
		super(context);
	}

	public CompareHorizontalTwoSetView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void bind(final PrivilegeSet privilegeSet, final WelfareListener listener) {
		super.bind(privilegeSet, listener);
		// A null list or fewer than two rights hides the view, which keeps get(1) from throwing.
		if (privilegeSet.rights == null || privilegeSet.rights.size() < 2) {
			setVisibility(View.GONE);
			return;
		}
		// Both items share this config. Its text colour is also reused for the plus label.
		PrivilegeItemView2.ViewConfig config = new PrivilegeItemView2.ViewConfig();
		config.bottomMargin = SdkUtils.dpToPx(context2, 4);
		config.iconSize = SdkUtils.dpToPx(context2, 30);
		// 字体颜色
		config.textColor = "#FFFFE6A6";
		config.textSize = 10;
		
		// 加号颜色
		plusLabel.setTextColor(Color.parseColor(config.textColor));
		
		// Both items get the set's icon2 as their image URL.
		config.imageUrl = privilegeSet.icon2;
		
		// 第一项
		firstView.setViewConfig(config);
		// The click handler reads rights.get(0) again when tapped, rather than using right1.
		final PrivilegeRight right1 = privilegeSet.rights.get(0);
		firstView.bindRight(right1);
		firstView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				((PrivilegeActionListener)listener).onPrivilegeClick(privilegeSet, privilegeSet.rights.get(0));
			}
		});
		
		// 第二项
		secondView.setViewConfig(config);
		final PrivilegeRight right2 = privilegeSet.rights.get(1);
		secondView.bindRight(right2);
		secondView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				((PrivilegeActionListener)listener).onPrivilegeClick(privilegeSet, privilegeSet.rights.get(1));
			}
		});
	}

	@Override
	public View getRightAreaView() {
		LinearLayout parent = new LinearLayout(context2);
		parent.setPadding(0, 0, SdkUtils.dpToPx(context2, 16), 0);
		parent.setOrientation(LinearLayout.HORIZONTAL);
		parent.setGravity(Gravity.CENTER_VERTICAL);
		
		firstView = new PrivilegeItemView2(context2);
		// Width 0 with weight 1 on both items splits the space left after the label equally. For
		// example, 300 px remaining gives each item 150 px.
		parent.addView(firstView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		
		plusLabel = new TextView(context2);
		plusLabel.setText("+");
		plusLabel.setTextSize(16);
		plusLabel.setGravity(Gravity.CENTER);
		// Added with default parameters, so the "+" keeps its natural width between the two
		// weighted items.
		parent.addView(plusLabel);
		
		secondView = new PrivilegeItemView2(context2);
		parent.addView(secondView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		
		return parent;
	}
}
