/*
 * Shows a full-width background image from the set's icon1, with a vertical list of up to four
 * rights laid over it and reports tapped rights to the listener. Every constructor calls
 * initViews2, which builds the image and list inside a RelativeLayout in the inherited container,
 * so listView exists before any bind. bind starts the image load, then hides the view if there are
 * fewer than two rights. Otherwise it fills the list and wires taps.
 */
package com.tencent.ep.vipui.api.privilegenew;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.ep.vip.R;
import com.tencent.ep.vip.api.privilegenew.PrivilegeRight;
import com.tencent.ep.vip.api.privilegenew.PrivilegeSet;
import com.tencent.ep.vipui.api.view.NestedListView;

import app.vip.model.SdkUtils;
import app.vip.pay.PrivilegeActionListener;
import app.vip.pay.PrivilegeItemView;
import app.vip.pay.PrivilegeRightView;
import app.vip.privilege.welfare.WelfareListener;
import app.coupon.CouponManager;
import service.ServiceLocator;
import sdk.common.adapt.service.image.BitmapSource;
import app.common.DisplayUtils;
import java.util.ArrayList;
import java.util.List;

public class DetailVerticalFourPrivilegeSetView extends PrivilegeItemView {
	
	/**
	 * Holds the constructor's context. initViews2 sets it before creating any child view, and bind
	 * passes it to the adapter.
	 */
	public Context context3;
	public ImageView imageView; 
	public NestedListView listView;

	public DetailVerticalFourPrivilegeSetView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews2(context);
	}

	public DetailVerticalFourPrivilegeSetView(Context context) {
		super(context);		
		initViews2(context);
	}

	public DetailVerticalFourPrivilegeSetView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);		
		initViews2(context);
	}
	
	private void initViews2(Context context) {
		this.context3 = context;
		
		// 12 dp padding on the left and right. context and context3 are the same object at this
		// point.
		setPadding(SdkUtils.dpToPx(context, 12), 0, SdkUtils.dpToPx(context3, 12), 0);
		
		// A RelativeLayout lets the list sit on top of the image instead of below it.
		RelativeLayout parent = new RelativeLayout(context3);
		container.addView(parent);
		
		imageView = new ImageView(context3);
		// The image is capped at the screen's size. With adjustViewBounds and a wrap-content
		// height, its height follows the bitmap's aspect ratio within those caps, and FIT_XY
		// stretches the bitmap over the view.
		imageView.setMaxHeight(DisplayUtils.getUsableScreenHeight());
		imageView.setMaxWidth(DisplayUtils.getScreenWidth());
		imageView.setAdjustViewBounds(true);  
		imageView.setScaleType(ImageView.ScaleType.FIT_XY); 
		parent.addView(imageView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		
		listView = new NestedListView(context3);
		listView.setDividerHeight(0);
		listView.setSelector(new ColorDrawable(Color.parseColor("#00000000")));
		listView.setCacheColorHint(CouponManager.Holder.instance.context.getResources().getColor(R.color.epvip_transparent));
		// The list wraps its content, starts 148 dp from the left and is centred vertically in the
		// parent. This places it over the image's right part.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = SdkUtils.dpToPx(context3, 148);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		parent.addView(listView, lp);
	}


	@Override
	public void bind(final PrivilegeSet privilegeSet, final WelfareListener listener) {
		super.bind(privilegeSet, listener);
		// The image load starts only when icon1 is non-empty. It comes before the rights check, so
		// it also runs for sets that get hidden.
		if (!TextUtils.isEmpty(privilegeSet.icon1)) {
			ServiceLocator.getService(BitmapSource.class).load(Uri.parse(privilegeSet.icon1)).resize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).into(imageView);
		}
		// Fewer than two rights hides the view, even when icon1 supplied an image.
		if (privilegeSet.rights == null || privilegeSet.rights.size() < 2) {
			setVisibility(View.GONE);
			return;
		}

		// Caps the list at four. For example, five rights show indices 0 to 3. Positions still
		// index privilegeSet.rights directly.
		List<PrivilegeRight> rights = (privilegeSet.rights.size() > 4 ? privilegeSet.rights.subList(0, 4) : privilegeSet.rights);
		DetailPrivilegeAdapter adapter = new DetailPrivilegeAdapter(context3, rights);
		listView.setAdapter(adapter);
		// The listener is cast to PrivilegeActionListener on each tap, so it must implement that
		// type.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				((PrivilegeActionListener)listener).onPrivilegeClick(privilegeSet, privilegeSet.rights.get(position));
			}
		});

	}

	public class DetailPrivilegeAdapter extends BaseAdapter {
		public Context context;
		public List<PrivilegeRight> privileges = new ArrayList<PrivilegeRight>();
		public DetailPrivilegeAdapter(Context context, List<PrivilegeRight> privileges) {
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
			// A new PrivilegeRightView and holder are created only without a convertView. Recycled
			// rows return their holder through the tag.
			View itemLayout = convertView;
			DetailItemHolder holder = null;
			if(itemLayout == null) {
				PrivilegeRightView itemView = new PrivilegeRightView(context);
				itemLayout = itemView;
				
				holder = new DetailItemHolder();
				holder.itemView = itemView;
				
				itemLayout.setTag(holder);
			} else {
				holder = (DetailItemHolder)itemLayout.getTag();
			}
			
			// Rebinds on every call, so a recycled row never keeps an old right.
			holder.itemView.bindRight(privileges.get(position));
			
			return itemLayout;
		}
	}

	public final class DetailItemHolder {
		public PrivilegeRightView itemView;
	}
	

}
