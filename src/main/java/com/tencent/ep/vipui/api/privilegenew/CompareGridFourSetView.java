/*
 * Shows the first four rights of a privilege set as a two-column grid of PrivilegeRightView cells,
 * and reports a tapped cell's right back to the listener. getRightAreaView creates the GridView
 * and keeps it in gridView. bind then fills it through FourPrivilegeAdapter, so getRightAreaView
 * must have run before bind or gridView is still null. A set with fewer than four rights hides the
 * whole view.
 */
package com.tencent.ep.vipui.api.privilegenew;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.tencent.ep.vip.R;
import com.tencent.ep.vip.api.privilegenew.PrivilegeRight;
import com.tencent.ep.vip.api.privilegenew.PrivilegeSet;

import app.vip.model.SdkUtils;
import app.vip.pay.BasePrivilegeItemView;
import app.vip.pay.PrivilegeActionListener;
import app.vip.pay.PrivilegeRightView;
import app.vip.privilege.welfare.WelfareListener;
import app.coupon.CouponManager;

import java.util.ArrayList;
import java.util.List;

public class CompareGridFourSetView extends BasePrivilegeItemView {
	
	public GridView gridView;

	public CompareGridFourSetView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public CompareGridFourSetView(Context context) {
		super(context);
	}

	public CompareGridFourSetView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void bind(final PrivilegeSet privilegeSet, final WelfareListener listener) {
		super.bind(privilegeSet, listener);
		// A null list or fewer than four rights hides the view and stops here. This check must
		// come first, because with three rights subList(0, 4) would throw.
		if (privilegeSet.rights == null || privilegeSet.rights.size() < 4) {
			setVisibility(View.GONE);
			return;
		}
		// subList is a view over privilegeSet.rights, so adapter positions 0 to 3 match the
		// indices the click handler reads from rights.
		FourPrivilegeAdapter adapter = new FourPrivilegeAdapter(context2, privilegeSet.rights.subList(0, 4));
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// Taps need the listener to also implement PrivilegeActionListener, since it is cast
			// here on every click.
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				((PrivilegeActionListener)listener).onPrivilegeClick(privilegeSet, privilegeSet.rights.get(position));
			}
		});

	}

	@Override
	public View getRightAreaView() {
		gridView = new GridView(context2);
		// Only the right edge gets padding: 6 dp, converted to pixels for this device.
		gridView.setPadding(0, 0, SdkUtils.dpToPx(context2, 6), 0);
		// A fully transparent selector, so a pressed cell shows no highlight.
		gridView.setSelector(new ColorDrawable(Color.parseColor("#00000000")));

		gridView.setNumColumns(2);
		// The transparent hint colour is read through the context held by
		// CouponManager.Holder.instance, not through context2.
		gridView.setCacheColorHint(CouponManager.Holder.instance.context.getResources().getColor(R.color.epvip_transparent));
		return gridView;
	}
	
	public class FourPrivilegeAdapter extends BaseAdapter {
		public Context context;
		public List<PrivilegeRight> privileges = new ArrayList<PrivilegeRight>();
		public FourPrivilegeAdapter(Context context, List<PrivilegeRight> privileges) {
			this.context = context;
			this.privileges = privileges;
		}
		@Override
		public int getCount() {
			return privileges.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycling: a new PrivilegeRightView and holder are made only when no convertView is
			// given. The holder is stored as the tag and read back on reuse, so every cell must
			// come from this method.
			View itemLayout = convertView;
			GridItemHolder holder = null;
			if(itemLayout == null) {
				PrivilegeRightView itemView = new PrivilegeRightView(context);
				itemLayout = itemView;
				
				holder = new GridItemHolder();
				holder.itemView = itemView;
				
				itemLayout.setTag(holder);
			} else {
				holder = (GridItemHolder)itemLayout.getTag();
			}
			
			// Rebinds on every call, because a recycled cell still shows the right of its previous
			// position.
			holder.itemView.bindRight(privileges.get(position));
			
			return itemLayout;
		}
	}

	public final class GridItemHolder {
		public PrivilegeRightView itemView;
	}
	

}
