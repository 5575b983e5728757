/*
 * ViewPager adapter over an AppModel's privilege list, one page per privilege, filled with its
 * icon, title and detail. It keeps the context, the model and a Constants.Callback in public
 * fields. The click listeners in this package read those fields; the launch listener, for one,
 * uses data.packageName and the listener to dismiss the dialog.
 */
package app.vip.pay;

import android.content.Context;
import android.net.Uri;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import app.coupon.CouponManager;
import app.vipcenter.privilege.AppModel;
import app.vipcenter.privilege.PrivilegeModel;
import service.ServiceLocator;
import sdk.common.adapt.service.image.BitmapSource;
import app.vip.privilege.common.Constants;

import com.tencent.ep.vip.R;

public class PrivilegeAdapter extends PagerAdapter {

    public AppModel data;

    public Context context;
    public Constants.Callback listener;

    public PrivilegeAdapter(Context context, AppModel data, Constants.Callback listener) {
        super();
        this.data = data;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // The page count follows data.privileges, so both data and its list must be non-null.
        return data.privileges.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        PrivilegeModel privilegeModel = data.privileges.get(position);
        // Inflated with no parent, so the layout's root layout_ attributes are not applied.
        View view1 = LayoutInflater.from(CouponManager.Holder.instance.resolveContext(context)).inflate(R.layout.epvip_viewpager_item_privilege, null);
        ImageView iv = (ImageView) view1.findViewById(R.id.icon);
        ServiceLocator.getService(BitmapSource.class).load(Uri.parse(privilegeModel.innerIcon)).resize(-1,-1).into(iv);
        TextView tv = (TextView) view1.findViewById(R.id.title);
        // Newlines are removed from the title, e.g. "VIP\nGift" shows as "VIPGift".
        tv.setText(privilegeModel.title.replace("\n", ""));
        tv = (TextView) view1.findViewById(R.id.des);
        tv.setText(privilegeModel.detail);
        // always throws a NullPointerException
        throw null;
    }

    /**
     * Removing the object as a view works because isViewFromObject treats each page object as its
     * own view.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewGroup) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key object, so identity comparison is enough.
        return view == object;
    }


    @Override
    public void finishUpdate(View arg0) {
    }


    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {
    }


    /**
     * Returns null, so no pager state is kept across a restore; the View-based hooks around it do
     * nothing.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }


    @Override
    public void startUpdate(View arg0) {
    }
}
