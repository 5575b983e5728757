/*
 * ListView adapter that shows coupons as rows with an amount, a code, a label built from price and
 * amount, an expiry date and a checkbox. selectedIndex is the single chosen row: 0 at start, -1
 * when none. Checking a box moves the selection to that row and unchecking clears it. Each change
 * reports an event through SdkUtils.updatePlatformCache, with a code picked by the listener's page
 * type, then redraws every row through notifyDataSetChanged so only the chosen row stays checked.
 */
package app.vip.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import app.vip.model.SdkUtils;
import app.coupon.model.CouponItem;
import app.coupon.CouponManager;

import com.tencent.ep.vip.R;
import com.tencent.ep.vipui.api.view.CouponListDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CouponListAdapter extends BaseAdapter{

    public Context context;
    public List<CouponItem> coupons = new ArrayList<CouponItem>();
    public CouponListDialog.CouponListListener listener;
    /**
     * Starts at 0, so the first coupon shows as checked before any click; -1 means no coupon is
     * selected.
     */
    public int selectedIndex = 0;
    public final class ViewHolder {
        public TextView priceView;
        public TextView titleView1;
        public TextView titleView2;
        public TextView titleView3;
        public CheckBox checkBox;
    }    
    public CouponListAdapter(Context context, List<CouponItem> coupons, CouponListDialog.CouponListListener listener) {
        this.context = context;
        this.coupons = coupons;
        this.listener = listener;
    }
    
    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // View-holder pattern: a recycled row keeps its holder in the tag, so inflation and
        // findViewById run once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(CouponManager.Holder.instance.resolveContext(context)).inflate(R.layout.epvip_layout_coupon_list_item, parent, false);
            holder = new ViewHolder();
            holder.priceView = (TextView) convertView.findViewById(R.id.price);
            holder.titleView1 = (TextView) convertView.findViewById(R.id.title1);
            holder.titleView2 = (TextView) convertView.findViewById(R.id.title2);
            holder.titleView3 = (TextView) convertView.findViewById(R.id.title3);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if( null == coupons || position >=coupons.size() ){
        	return null;
        }
        final CouponItem item = coupons.get(position);
        if(holder != null && item != null){
	        // The pattern prints up to 11 fraction digits and drops trailing zeros, e.g. 5.0 gives
	        // "5" and 12.5 gives "12.5".
	        DecimalFormat decimalFormat = new DecimalFormat("###################.###########");
	        String amount = decimalFormat.format(item.amount);
	        holder.priceView.setText(amount);
	        holder.priceView.setTypeface(FontLoader.getTypeface());
	        holder.titleView1.setText(item.couponCode);
	        String price = decimalFormat.format(item.price);
	        holder.titleView2.setText("\u6ee1" + price + "\u51cf" + amount);
	        holder.titleView3.setText(DateFormatter.format(item.expireTime) + "\u524d\u6709\u6548");
	        final CheckBox checkBox = holder.checkBox;
	        // The checked state is set on every bind because the row view may be recycled from
	        // another position.
	        if(position == selectedIndex){
	            checkBox.setChecked(true);
	        }else{
	            checkBox.setChecked(false);
	        }
	        // A new listener is set on each bind, capturing this row's position and checkbox, so a
	        // recycled view never reports its earlier position.
	        holder.checkBox.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                // CheckBox toggles its state before onClick runs, so checked here means the
	                // user has just selected this coupon.
	                if(checkBox.isChecked()){
	                    selectedIndex = position;
	                    ArrayList<String> rn = new ArrayList<String>();
	                    // The report holds the source, coupon name and view location, in that
	                    // order.
	                    // Sources other than 1, 2 or 3 report nothing.
	                    rn.add(listener.getSource());
	                    rn.add(coupons.get(position).name);
	                    rn.add(listener.getLocation());
	                    if (listener.getPageType() == 2) {
	                        SdkUtils.updatePlatformCache(276348, rn);
	                    } else if (listener.getPageType() == 1) { //选中优惠券
	                        SdkUtils.updatePlatformCache(275591, rn);
	                    } else if (listener.getPageType() == 3) { //选中优惠券
	                        SdkUtils.updatePlatformCache(84408, rn);
	                    }
	                }else{
	                    // Unchecking clears the selection; its report holds only source and
	                    // location, without the coupon name.
	                    selectedIndex = -1;
	                    ArrayList<String> rn = new ArrayList<String>();
	                    rn.add(listener.getSource());
	                    rn.add(listener.getLocation());
	                    if (listener.getPageType() == 2) {
	                        SdkUtils.updatePlatformCache(276349, rn);
	                    } else if (listener.getPageType() == 1) { //点击不使用优惠券
	                        SdkUtils.updatePlatformCache(275592, rn);
	                    } else if (listener.getPageType() == 3) {
	                        SdkUtils.updatePlatformCache(84409, rn);
	                    }
	                }
	                // Redraws all rows so the previously selected row unchecks, keeping at most
	                // one checked.
	                notifyDataSetChanged();
	            }
	        });
        }
        
        
        return convertView;
    }

}
