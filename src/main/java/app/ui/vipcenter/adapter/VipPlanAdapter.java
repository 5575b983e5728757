/*
 * Adapts a list of PrivilegeModel entries to AppIconView rows. Each row shows the entry's title
 * and its small logo, loaded through the BitmapSource service. Rows are recycled through a
 * ViewHolder kept in the view tag.
 */
package app.ui.vipcenter.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.vip.model.SdkUtils;
import app.coupon.CouponManager;
import app.vipcenter.privilege.PrivilegeModel;
import service.ServiceLocator;
import sdk.common.adapt.service.image.BitmapSource;
import com.tencent.ep.vip.R;
import com.tencent.ep.vipui.impl.vipcenterpage.AppIconView;

import java.util.ArrayList;
import java.util.List;

public class VipPlanAdapter extends BaseAdapter {

    public Activity activity;
    public List<PrivilegeModel> items = new ArrayList();

    public VipPlanAdapter(Activity activity, List<PrivilegeModel> list) {
        this.activity = activity;
        // The caller's list is stored, not copied, so getCount always reads its current size.
        this.items = list;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        // Always null, and the id is always 0; rows are bound only by position in getView.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new AppIconView gets its holder in the tag. A recycled view's tag is cast, so it must
        // hold a ViewHolder.
        if (view == null) {
            view = new AppIconView(this.activity);
            holder = new ViewHolder();
            holder.view = (AppIconView) view;
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        AppIconView itemView = holder.view;
        PrivilegeModel item = this.items.get(i);
        // A null entry leaves the view as it was created or last bound.
        if (item != null) {
            itemView.labelView.setText(item.title);
            // The logo URL is loaded scaled to 40dp square, with a default drawable shown until it
            // loads.
            ServiceLocator.getService(BitmapSource.class).load(Uri.parse(item.smallLogo))
                    .placeholder(CouponManager.Holder.instance.context.getResources()
                            .getDrawable(R.drawable.epvip_vip_plus_app_detail_default_bg))
                    .resize(SdkUtils.dpToPx(itemView.activity, 40f), SdkUtils.dpToPx(itemView.activity, 40f))
                    .into(itemView.iconView);
        }
        return view;
    }

    public final class ViewHolder {
        public AppIconView view;
    }
}
