/*
 * Builds one detail page per PrivilegeRight for a ViewPager. Each page has a small icon, title,
 * description, banner image and, when the right has an entry, an action button. The caller fills
 * the public rights list and sets listener and experienceMode before pages are instantiated. A
 * click tells the listener which right was chosen and sends a platform report with the right's
 * title and product id; experienceMode decides which of two report ids is used.
 */
package app.vip.pay;

import android.content.Context;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.ep.vip.api.privilegenew.PrivilegeRight;
import com.tencent.ep.vipui.api.privilegenew.detail.PrivilegeDetailPage;
import app.vip.model.SdkUtils;
import service.ServiceLocator;
import sdk.common.adapt.service.image.BitmapSource;
import app.coupon.CouponManager;
import androidx.viewpager.widget.PagerAdapter;
import java.util.ArrayList;
import java.util.List;

/**
 * 特权详情分页适配器
 */
public class PrivilegePagerAdapter extends PagerAdapter {

    public List<PrivilegeRight> rights = new ArrayList<PrivilegeRight>();
    public Context context;
    /**
     * Must be non-null before a page with a non-zero entry is built, because its button text is
     * fetched from it without a check.
     */
    public PrivilegeDetailPage.PrivilegeDetailCallback listener;

    public boolean experienceMode;

    public PrivilegePagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return rights.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return rights.get(position).title;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewGroup) container).removeView((View) object);
    }

    /**
     * instantiateItem returns the page view itself, so identity is the correct match.
     */
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    /**
     * -2 is PagerAdapter.POSITION_NONE, so after notifyDataSetChanged every page is destroyed and
     * rebuilt from the current rights list.
     */
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * With null here and an empty restoreState, no page state survives a save and restore.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }

    @Override
    public Object instantiateItem(View container, int position) {

        final PrivilegeRight right = rights.get(position);
        // Inflation uses the context that CouponManager resolves from the given one, not the given
        // context directly.
        Context ctx = CouponManager.Holder.instance.resolveContext(context);

        LayoutInflater inflater = LayoutInflater.from(ctx);
        View layout = inflater.inflate(com.tencent.ep.vip.R.layout.epvip_viewpager_item_privilege_new, null);

        ImageView iconView = (ImageView) layout.findViewById(com.tencent.ep.vip.R.id.icon);
        BitmapSource bitmapSource = ServiceLocator.get(BitmapSource.class);
        Uri iconUri = Uri.parse(right.innerSIcon);
        bitmapSource.load(iconUri).resize(-1, -1).into(iconView);

        TextView titleView = (TextView) layout.findViewById(com.tencent.ep.vip.R.id.title);
        // Line breaks in the title are removed, so "VIP\nGames" shows as "VIPGames".
        titleView.setText(right.title.replace("\n", ""));

        TextView descView = (TextView) layout.findViewById(com.tencent.ep.vip.R.id.des);
        descView.setText(right.innerDesc);

        ImageView bannerView = (ImageView) layout.findViewById(com.tencent.ep.vip.R.id.big_pic);
        BitmapSource bitmapSource2 = ServiceLocator.get(BitmapSource.class);
        Uri bannerUri = Uri.parse(right.innerBIcon);
        bitmapSource2.load(bannerUri).resize(-1, -1).into(bannerView);

        final LinearLayout vipGain = (LinearLayout) layout.findViewById(com.tencent.ep.vip.R.id.vip_gain);
        final TextView vipGainTextView = (TextView) layout.findViewById(com.tencent.ep.vip.R.id.vip_gain_text);
        // An entry of 0 hides the button and attaches no click handler.
        if (right.entry == 0) {
            vipGain.setVisibility(View.GONE);
        } else {
            vipGain.setVisibility(View.VISIBLE);
            // Text from the listener wins; an empty or null value falls back to a fixed label
            // chosen by experienceMode.
            String vipGainText = listener.getRightText(right, experienceMode);
            if (!TextUtils.isEmpty(vipGainText)) {
                vipGainTextView.setText(vipGainText);
            } else {
                if (experienceMode) {
                    vipGainTextView.setText("立即前往体验");
                } else {
                    vipGainTextView.setText("立即解锁特权");
                }
            }

            vipGain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Outside experience mode, the listener is notified if set and report 277971
                    // is always sent; in experience mode, both the notification and report 277972
                    // happen only when a listener is set.
                    if (listener != null && !experienceMode) {
                        listener.onRightSelected(right);
                    }

                    ArrayList<String> ds = new ArrayList<String>();
                    ds.add(right.title);
                    ds.add(right.productId + "");
                    if (!experienceMode) {
                        SdkUtils.updatePlatformCache(277971, ds);
                    } else if (listener != null) {
                        listener.onRightSelected(right);
                        SdkUtils.updatePlatformCache(277972, ds);
                    }
                }
            });
        }

        ((ViewGroup) container).addView(layout);
        return layout;
    }

}
