/*
 * Grid adapter that renders WelfareItemModels as cells with an image, title, subtitle and price,
 * each wrapped in an ExposureDetectView, and reports each record's first exposure. The owner
 * assigns the items list, as WelfarePagerAdapter does with a section's list, and getView reads it
 * by position. Because getItem and getItemId return null and 0, callers resolve taps from the list
 * themselves. exposedIds lives as long as the adapter, so scrolling a cell out and back does not
 * report it again.
 */
package app.vip.pay;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.ep.vip.R;
import com.tencent.ep.vipui.impl.view.exposure.ExposureDetectView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import service.ServiceLocator;
import sdk.common.adapt.service.SoftUseService;
import sdk.common.adapt.service.image.BitmapSource;
import app.coupon.CouponManager;
import app.vipcenter.welfare.WelfareItemModel;

public class WelfareGridAdapter extends BaseAdapter {

    public List<WelfareItemModel> items;
    public Context context;
    public Set<Integer> exposedIds = new HashSet<>();

    public WelfareGridAdapter(Context context) {
        this.context = context;
        items = new ArrayList<WelfareItemModel>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public final class ViewHolder {
        public ImageView image;
        public TextView title;
        public TextView subtitle;
        public TextView price;
        public View divider;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View item = null;
        ViewHolder viewHolder;
        // A fresh cell inflates the layout, wraps it in an ExposureDetectView and stores the
        // ViewHolder on that wrapper. A recycled convertView is therefore the wrapper, and getTag
        // returns the holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            ExposureDetectView root= new ExposureDetectView(context);
            item = LayoutInflater.from(CouponManager.Holder.instance.resolveContext(context)).inflate(R.layout.epvip_grid_item_welfare_view, null);
            root.addView(item);
            viewHolder.image = item.findViewById(R.id.welfare_img);
            viewHolder.title = item.findViewById(R.id.welfare_title);
            viewHolder.subtitle = item.findViewById(R.id.welfare_subtitle);
            viewHolder.price = item.findViewById(R.id.welfare_price);
            viewHolder.divider = item.findViewById(R.id.line);
            item = root;
            item.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            item = convertView;
        }
        // 根据位置是否为偶数来决定显示或隐藏分割线
        if (position % 2 == 0) {
            // With the two columns WelfarePagerAdapter sets, the even positions 0, 2 and 4 are the
            // left column.
            viewHolder.divider.setVisibility(View.VISIBLE);
        } else {
            viewHolder.divider.setVisibility(View.GONE);
        }
        final WelfareItemModel item2 = items.get(position);


        // A null or empty icon URL shows the backup drawable directly. Otherwise the same drawable
        // serves as the placeholder while the image loads.
        if (!TextUtils.isEmpty(item2.iconUrl)) {
            ServiceLocator.get(BitmapSource.class)
                    .load(Uri.parse(item2.iconUrl))
                    .resize(-1, -1)
                    .placeholder(CouponManager.Holder.instance.context.getResources().getDrawable(R.drawable.epvip_qcion_img_backup))
                    .into(viewHolder.image);
        } else {
            viewHolder.image.setImageResource(R.drawable.epvip_qcion_img_backup);
        }

        // An empty title or subtitle clears the text a recycled cell held for its previous item.
        if (!TextUtils.isEmpty(item2.title)) {
            viewHolder.title.setText(item2.title);
        } else {
            viewHolder.title.setText("");
        }

        if (!TextUtils.isEmpty(item2.subTitle)) {
            viewHolder.subtitle.setText(item2.subTitle);
        } else {
            viewHolder.subtitle.setText("");
        }
        // A price of 30 renders as 价值30元, and %d requires an integer price.
        viewHolder.price.setText(String.format("价值%d元", item2.price));

        ((ExposureDetectView)item).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        ((ExposureDetectView)item).bind(new ExposureDetectView.ExposureListener() {
            @Override
            public void onExposed() {
                // Reported once per recordId per adapter. The listener captures item2, so a
                // recycled cell reports the item it now shows.
                if (!exposedIds.contains(item2.recordId)) {
                    ServiceLocator.get(SoftUseService.class).reportParamValue(273556, item2.recordId, 4);
                    exposedIds.add(item2.recordId);
                }
            }

            @Override
            public void onShown() {}
        }, 200);
        // Returns the ExposureDetectView wrapper, never the inflated layout itself.
        return item;
    }
}
