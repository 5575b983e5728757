/*
 * Fills the inherited contentLayout with a WelfareView that matches its size. After the parent's
 * bindPack runs, it clears the view's click listener and hides detailButton, so this pack has no
 * tap action and no detail button.
 */
package com.tencent.ep.vipui.api.privilegenew;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.ep.vip.api.privilegenew.PrivilegePack;
import com.tencent.ep.vipui.api.welfare.WelfareView;

import app.vip.privilege.welfare.WelfareListener;

public class GiftGridNPrivilegePackView extends PrivilegePackView {
	
	/**
	 * Holds the constructor's context, which initWelfareView sets before building the WelfareView.
	 */
	public Context context4;
	
	public WelfareView welfareView;

	public GiftGridNPrivilegePackView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWelfareView(context);
	}

	public GiftGridNPrivilegePackView(Context context) {
		super(context);
		initWelfareView(context);
	}

	private void initWelfareView(Context context) {
		this.context4 = context;
		// WelfareView takes an Activity, so this view must be constructed with an Activity
		// context.
		welfareView = new WelfareView(((Activity)context4));
		contentLayout.addView(welfareView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	}
	
	@Override
	public void bindPack(final PrivilegePack pack,
			final WelfareListener listener) {
		super.bindPack(pack, listener);
		
		// Runs after super.bindPack, so any click listener or detail button visibility set there
		// is overridden.
		setOnClickListener(null);
		detailButton.setVisibility(View.GONE);
	}

	
}
