/*
 * Shows up to the first eight rights of a privilege set in a grid of PrivilegeItemView2 cells,
 * choosing the column count from the number of rights, and reports a tapped cell's right to the
 * listener. Every constructor calls initViews3, which adds a four-column GridView to the inherited
 * container, so gridView exists before bind. bind hides sets with fewer than two rights. Otherwise
 * it adjusts the columns, then attaches GridPrivilegeAdapter and the click handler.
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
import app.vip.pay.PrivilegeActionListener;
import app.vip.pay.PrivilegeItemView;
import app.vip.pay.PrivilegeItemView2;
import app.vip.privilege.welfare.WelfareListener;
import app.coupon.CouponManager;

import java.util.ArrayList;
import java.util.List;

public class GridNPrivilegeSetView extends PrivilegeItemView {
	
	/**
	 * Holds the constructor's context. The adapter uses it for cell creation and dp conversion.
	 */
	public Context context5;
	public GridView gridView;

	public GridNPrivilegeSetView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews3(context);
	}

	public GridNPrivilegeSetView(Context context) {
		super(context);		
		initViews3(context);
	}

	public GridNPrivilegeSetView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);		
		initViews3(context);
	}
	
	private void initViews3(Context context) {
		this.context5 = context;
		
		// 12 dp padding on the left and right. context and context5 are the same object here.
		setPadding(SdkUtils.dpToPx(context, 12), 0, SdkUtils.dpToPx(context5, 12), 0);
		
		gridView = new GridView(context5);
		gridView.setSelector(new ColorDrawable(Color.parseColor("#00000000")));
		// Four columns is the starting count. bind may change it.
		gridView.setNumColumns(4);
		gridView.setCacheColorHint(CouponManager.Holder.instance.context.getResources().getColor(R.color.epvip_transparent));
		container.addView(gridView);
	}

	@Override
	public void bind(final PrivilegeSet privilegeSet, final WelfareListener listener) {
		super.bind(privilegeSet, listener);
		if (privilegeSet.rights == null || privilegeSet.rights.size() < 2) {
			setVisibility(View.GONE);
			return;
		}
		// Two rights give 2 columns, three give 3, and more than eight give 4. For four to eight
		// rights the count is left unchanged, which is 4 unless an earlier bind changed it. For
		// example, six rights show as rows of 4 and 2.
		if (privilegeSet.rights.size() == 2) {
			gridView.setNumColumns(2);
		} else if (privilegeSet.rights.size() == 3) {
			gridView.setNumColumns(3);
		} else if (privilegeSet.rights.size() > 8) {
			gridView.setNumColumns(4);
		}
		// The adapter shows at most the first eight entries of privilegeSet.rights, the same list
		// that click positions index into; the set itself stays whole.
		GridPrivilegeAdapter adapter = new GridPrivilegeAdapter(context5, privilegeSet);
		gridView.setAdapter(adapter);
		// The listener is cast to PrivilegeActionListener on each tap, so it must implement that
		// type.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				((PrivilegeActionListener)listener).onPrivilegeClick(privilegeSet, privilegeSet.rights.get(position));
			}
		});

	}

	public class GridPrivilegeAdapter extends BaseAdapter {
		public Context context;
		public List<PrivilegeRight> privileges = new ArrayList<PrivilegeRight>();
		/**
		 * The whole set is kept so that getView can read its icon2 for every cell.
		 */
		public PrivilegeSet privilegeSet = null;
		public GridPrivilegeAdapter(Context context, PrivilegeSet ps) {
			this.context = context;
			// Caps the shown list at eight through subList. For example, ten rights show indices 0
			// to 7, which fill two rows of four.
			this.privileges = ps.rights.size() > 8 ? ps.rights.subList(0, 8) : ps.rights;
			privilegeSet = ps;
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
			// A new PrivilegeItemView2 and holder are created only when nothing is recycled. On
			// reuse, the holder comes back from the tag.
			View itemLayout = convertView;
			GridSetItemHolder holder = null;
			if(itemLayout == null) {
				PrivilegeItemView2 itemView = new PrivilegeItemView2(context);
				itemLayout = itemView;
				
				holder = new GridSetItemHolder();
				holder.itemView = itemView;
				itemLayout.setTag(holder);
			} else {
				holder = (GridSetItemHolder)itemLayout.getTag();
			}
			
			// A fresh config, with a 40 dp icon and the set's icon2, is applied before bindRight
			// on every call. This includes recycled cells.
			PrivilegeItemView2.ViewConfig config = new PrivilegeItemView2.ViewConfig();
			config.iconSize = SdkUtils.dpToPx(context5, 40);
			config.imageUrl = privilegeSet.icon2;
			holder.itemView.setViewConfig(config);
			holder.itemView.bindRight(privileges.get(position));
			
			return itemLayout;
		}
	}

	public final class GridSetItemHolder {
		public PrivilegeItemView2 itemView;
	}
	

}
