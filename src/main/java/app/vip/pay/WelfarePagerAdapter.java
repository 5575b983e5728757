/*
 * ViewPager adapter with one page per WelfareSection. Each page is a vertical LinearLayout holding
 * a padded two-column PackGridView, backed by a WelfareGridAdapter for that section's items. A tap
 * passes the tapped item to listener and reports a click. getItemPosition always returns
 * POSITION_NONE, so notifyDataSetChanged rebuilds every page after items is replaced. pageViews
 * maps each instantiated index to its grid, and an entry is overwritten when its page is rebuilt.
 */
package app.vip.pay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.tencent.ep.vip.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.vip.model.SdkUtils;
import service.ServiceLocator;
import sdk.common.adapt.service.SoftUseService;
import app.ui.listener.PageListener;
import app.log.LogUtil;
import app.coupon.CouponManager;
import app.vipcenter.welfare.WelfareItemModel;
import app.vipcenter.welfare.WelfareSection;

public class WelfarePagerAdapter extends PagerAdapter {
    public List<WelfareSection> items = new ArrayList<WelfareSection>();
    public Context context;
    public Map<Integer, PackGridView> pageViews = new HashMap<Integer, PackGridView>();

    /**
     * Must be set before any grid cell is tapped, because onItemClick calls it without a null
     * check.
     */
    public PageListener listener;

    public WelfarePagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void startUpdate(View container) {
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).title;
    }

    @Override
    public int getItemPosition(Object object) {

        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int index) {
        LinearLayout page = new LinearLayout(context);

        // A null or empty list, or an out-of-range index, yields a bare page that is not added to
        // container.
        if (items == null || items.isEmpty() || index >= items.size()) {
            return page;
        }

        final WelfareSection section = items.get(index);

        page.setOrientation(LinearLayout.VERTICAL);

        PackGridView grid = new PackGridView(context);
        grid.setNumColumns(2);

        WelfareGridAdapter gridAdapter = new WelfareGridAdapter(context);
        // The grid adapter shares the section's list by reference, so both adapters index the same
        // items.
        gridAdapter.items= section.items;
        int itemsCount = gridAdapter.items.size();
        grid.setAdapter(gridAdapter);

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks the item up by position in section.items, since the grid adapter's getItem
                // returns null.
                WelfareItemModel item = section.items.get(position);
                listener.setListener(item);
                ServiceLocator.get(SoftUseService.class).reportParamValue(273557, item.recordId, 4);
            }
        });

        // A fully transparent selector hides the press highlight.
        grid.setSelector(new ColorDrawable(Color.parseColor("#00000000")));
        grid.setCacheColorHint(CouponManager.Holder.instance.context.getResources().getColor(R.color.epvip_transparent));

        // Adds 10dp of space above and below the grid, converted to pixels for this context.
        grid.setPadding(0, SdkUtils.dpToPx(context, 10.0F), 0, SdkUtils.dpToPx(context, 10.0F));

        pageViews.put(index, grid);
        page.addView(grid);

        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        LogUtil.log("WelfareAdapter", "destroyItem index " + position);
        container.removeView((View) object);
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
