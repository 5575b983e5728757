/*
 * Shows the first three rights of a privilege set in one row, with "+" labels between them, and
 * reports a tapped item's right to the listener. getRightAreaView builds the three
 * PrivilegeItemView2 items and the two labels and stores them in fields. bind then styles and
 * fills those fields, so it depends on getRightAreaView having run first. The labels take weight
 * 1, so they absorb the leftover width and spread the items across the row.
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

public class CompareHorizontalThreeSetView extends BasePrivilegeItemView {

	public PrivilegeItemView2 firstView;
	public PrivilegeItemView2 secondView;
	public PrivilegeItemView2 thirdView;
	public TextView firstPlusLabel;
	public TextView secondPlusLabel;
	
	public CompareHorizontalThreeSetView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CompareHorizontalThreeSetView(Context context) {
		super(context);
	}

	public CompareHorizontalThreeSetView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void bind(final PrivilegeSet privilegeSet, final WelfareListener listener) {
		super.bind(privilegeSet, listener);
		// A null list or fewer than three rights hides the view. Without this check, get(2) below
		// would throw.
		if (privilegeSet.rights == null || privilegeSet.rights.size() < 3) {
			setVisibility(View.GONE);
			return;
		}
		// One config object is shared by all three items. Its colour is also applied to both plus
		// labels so they match the item text.
		PrivilegeItemView2.ViewConfig config = new PrivilegeItemView2.ViewConfig();
		config.bottomMargin = SdkUtils.dpToPx(context2, 4);
		config.iconSize = SdkUtils.dpToPx(context2, 30);
		// 字体颜色
		config.textColor = "#FFFFE6A6";
		config.textSize = 10;
		
		// 加号颜色
		secondPlusLabel.setTextColor(Color.parseColor(config.textColor));
		// Color.parseColor reads the same ARGB string stored in config.textColor.
		firstPlusLabel.setTextColor(Color.parseColor(config.textColor));
		
		// The set's icon2 is used as the image URL, so all three items get the same image.
		config.imageUrl = privilegeSet.icon2;
		
		// 第一项
		firstView.setViewConfig(config);
		// Each click handler reads rights.get(n) when tapped rather than using the local right, so
		// it reports whatever the list holds at tap time.
		PrivilegeRight right1 = privilegeSet.rights.get(0);
		firstView.bindRight(right1);
		firstView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				((PrivilegeActionListener)listener).onPrivilegeClick(privilegeSet, privilegeSet.rights.get(0));
			}
		});
		
		// 第二项
		secondView.setViewConfig(config);
		PrivilegeRight right2 = privilegeSet.rights.get(1);
		secondView.bindRight(right2);
		secondView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				((PrivilegeActionListener)listener).onPrivilegeClick(privilegeSet, privilegeSet.rights.get(1));
			}
		});
		
		// 第三项
		thirdView.setViewConfig(config);
		PrivilegeRight right3 = privilegeSet.rights.get(2);
		thirdView.bindRight(right3);
		thirdView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				((PrivilegeActionListener)listener).onPrivilegeClick(privilegeSet, privilegeSet.rights.get(2));
			}
		});
	}

	@Override
	public View getRightAreaView() {
		LinearLayout parent = new LinearLayout(context2);
		// 16 dp of right padding only, keeping the last item off the edge.
		parent.setPadding(0, 0, SdkUtils.dpToPx(context2, 16), 0);
		parent.setOrientation(LinearLayout.HORIZONTAL);
		parent.setGravity(Gravity.CENTER_VERTICAL);
		
		firstView = new PrivilegeItemView2(context2);
		// The item views use LinearLayout's default parameters, so they keep their natural size
		// and take no share of the spare width.
		parent.addView(firstView);
		
		firstPlusLabel = new TextView(context2);
		firstPlusLabel.setText("+");
		firstPlusLabel.setTextSize(16);
		firstPlusLabel.setGravity(Gravity.CENTER);
		// Width 0 with weight 1: the two labels split the leftover space equally. For example, 60
		// px left over gives each label 30 px, centring the "+" between items.
		parent.addView(firstPlusLabel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		
		secondView = new PrivilegeItemView2(context2);
		parent.addView(secondView);
		
		secondPlusLabel = new TextView(context2);
		secondPlusLabel.setText("+");
		secondPlusLabel.setTextSize(16);
		secondPlusLabel.setGravity(Gravity.CENTER);
		parent.addView(secondPlusLabel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		
		thirdView = new PrivilegeItemView2(context2);
		parent.addView(thirdView);
		
		return parent;
	}
}
