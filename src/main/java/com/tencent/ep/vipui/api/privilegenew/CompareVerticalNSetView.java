/*
 * Shows up to the first four rights of a privilege set as a vertical list of PrivilegeRightView
 * rows, and reports a tapped row's right to the listener. getRightAreaView creates the
 * NestedListView and stores it in listView. bind then attaches the adapter and click handler, so
 * it must run after getRightAreaView. A null or empty rights list hides the view.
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

import com.tencent.ep.vip.R;
import com.tencent.ep.vip.api.privilegenew.PrivilegeRight;
import com.tencent.ep.vip.api.privilegenew.PrivilegeSet;
import com.tencent.ep.vipui.api.view.NestedListView;

import app.vip.pay.BasePrivilegeItemView;
import app.vip.pay.PrivilegeActionListener;
import app.vip.pay.PrivilegeRightView;
import app.vip.privilege.welfare.WelfareListener;
import app.coupon.CouponManager;

import java.util.ArrayList;
import java.util.List;

public class CompareVerticalNSetView extends BasePrivilegeItemView {

	public NestedListView listView;

	public CompareVerticalNSetView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CompareVerticalNSetView(Context context) {
		super(context);
	}

	public CompareVerticalNSetView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void bind(final PrivilegeSet privilegeSet, final WelfareListener listener) {
		super.bind(privilegeSet, listener);
		// The "< 1" test means only an empty list, or null, hides the view; a single right is
		// shown.
		if (privilegeSet.rights == null || privilegeSet.rights.size() < 1) {
			setVisibility(View.GONE);
			return;
		}

		// The list is capped at four entries. Six rights show indices 0 to 3, while two rights
		// show both. Because subList is a prefix, adapter positions equal indices in
		// privilegeSet.rights.
		VerticalPrivilegeAdapter adapter = new VerticalPrivilegeAdapter(context2, (privilegeSet.rights.size() > 4 ? privilegeSet.rights.subList(0, 4) : privilegeSet.rights));
		listView.setAdapter(adapter);
		// The listener must also implement PrivilegeActionListener, because it is cast when a row
		// is tapped.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				((PrivilegeActionListener)listener).onPrivilegeClick(privilegeSet, privilegeSet.rights.get(position));
			}
		});

	}

	@Override
	public View getRightAreaView() {
		listView = new NestedListView(context2);
		// A transparent selector means a pressed row shows no highlight.
		listView.setSelector(new ColorDrawable(Color.parseColor("#00000000")));
		// Divider height 0 places rows directly against each other.
		listView.setDividerHeight(0);
		// The hint colour comes from the context in CouponManager.Holder.instance, not from
		// context2.
		listView.setCacheColorHint(CouponManager.Holder.instance.context.getResources().getColor(R.color.epvip_transparent));
		return listView;
	}
	
	public class VerticalPrivilegeAdapter extends BaseAdapter {
		public Context context;
		public List<PrivilegeRight> privileges = new ArrayList<PrivilegeRight>();
		public VerticalPrivilegeAdapter(Context context, List<PrivilegeRight> privileges) {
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
			// A row view and its holder are created only when nothing is recycled. On reuse, the
			// holder is recovered from the tag, which relies on every row having been built here.
			View itemLayout = convertView;
			VerticalItemHolder holder = null;
			if(itemLayout == null) {
				PrivilegeRightView itemView = new PrivilegeRightView(context);
				itemLayout = itemView;
				
				holder = new VerticalItemHolder();
				holder.itemView = itemView;
				
				itemLayout.setTag(holder);
			} else {
				holder = (VerticalItemHolder)itemLayout.getTag();
			}
			
			// Each call binds the current position's right, replacing whatever a recycled row
			// showed before.
			holder.itemView.bindRight(privileges.get(position));
			
			return itemLayout;
		}
	}

	public final class VerticalItemHolder {
		public PrivilegeRightView itemView;
	}
	

}
