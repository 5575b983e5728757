/*
 * Shows privilege-pack titles as a three-column grid of fixed-size chips and highlights one
 * selected chip. setPacks installs a new adapter over the given list, resets the selection to the
 * first chip and wires the caller's click listener. The caller then calls setSelectedIndex to move
 * the highlight, which redraws the grid through notifyDataSetChanged. Each chip's look is chosen
 * from selectedIndex on every getView, so recycled views always match the current selection.
 */
package app.vip.pay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.ep.vip.R;
import com.tencent.ep.vip.api.privilegenew.PrivilegePack;
import app.vip.model.SdkUtils;
import app.coupon.CouponManager;
import java.util.ArrayList;
import java.util.List;

/**
 * 展示权益包的网格视图
 */
public class PrivilegePackView2 extends FrameLayout {

    public PackGridView packGrid;
    public Context context;

    public PackAdapter adapter;

    /**
     * Position of the highlighted chip; it is not range-checked, so a value outside the list
     * leaves every chip unhighlighted.
     */
    public int selectedIndex = 0;
    /**
     * ARGB color strings, parsed with Color.parseColor on each bind.
     */
    public String selectedTextColor = "#FFFFDCA1";
    public String normalTextColor = "#80000000";

    /**
     * Drawable resource ids, resolved through the CouponManager context rather than the view's own
     * context.
     */
    public int selectedBackground = R.drawable.epvip_privilege_nav_bg_selected;
    public int normalBackground = R.drawable.epvip_tab_tv_bg_unselected;

    public PrivilegePackView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public PrivilegePackView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PrivilegePackView2(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Every constructor calls this, so the grid exists before any setPacks call.
     */
    public final void initView(Context context) {
        this.context = context;

        packGrid = new PackGridView(this.context);
        // A fully transparent selector hides the default press highlight, so only the chip
        // backgrounds show state.
        packGrid.setSelector(new ColorDrawable(Color.parseColor("#00000000")));
        packGrid.setNumColumns(3);
        // The color comes from the CouponManager context, not from the context passed in.
        packGrid.setCacheColorHint(CouponManager.Holder.instance.context.getResources().getColor(R.color.epvip_transparent));
        // The grid fills the width and wraps its height, inset 16 dp at top and bottom and 10 dp
        // at the sides.
        LayoutParams layoutParam = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParam.bottomMargin = SdkUtils.dpToPx(this.context, 16);
        layoutParam.topMargin = SdkUtils.dpToPx(this.context, 16);
        layoutParam.leftMargin = SdkUtils.dpToPx(this.context, 10);
        layoutParam.rightMargin = SdkUtils.dpToPx(this.context, 10);
        addView(packGrid, layoutParam);
    }

    /**
     * Replaces any earlier adapter, discarding the previous list and selection; the listener
     * receives the grid position, which indexes the same packs list.
     */
    public void setPacks(List<PrivilegePack> packs, AdapterView.OnItemClickListener listener) {
        selectedIndex = 0;
        adapter = new PackAdapter(context, packs);
        packGrid.setAdapter(adapter);
        packGrid.setOnItemClickListener(listener);
    }

    /**
     * Requires an earlier setPacks call, since the adapter is only created there.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        adapter.notifyDataSetChanged();
    }

    public class PackAdapter extends BaseAdapter {
        public List<PrivilegePack> packs = new ArrayList<PrivilegePack>();

        public PackAdapter(Context context, List<PrivilegePack> packList) {
            packs = packList;
        }

        @Override
        public int getCount() {
            return packs.size();
        }

        /**
         * getItem and getItemId return fixed values, so callers must look packs up by position in
         * the list they passed in.
         */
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
            ViewHolder holder = null;
            // A new chip is a centered LinearLayout wrapping a 104 by 28 dp TextView; the holder
            // keeps that TextView so reuse needs no lookup.
            if (convertView == null) {
                holder = new ViewHolder();
                LinearLayout layout = new LinearLayout(context);
                convertView = layout;
                int padding = SdkUtils.dpToPx(context, 6);
                convertView.setPadding(0, padding, 0, padding);
                layout.setGravity(Gravity.CENTER);

                TextView textView = new TextView(context);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(14);
                textView.setText(packs.get(position).title);
                textView.setBackgroundDrawable(CouponManager.Holder.instance.context.getResources().getDrawable(selectedIndex == position ? selectedBackground : normalBackground));
                textView.setTextColor(Color.parseColor(selectedIndex == position ? selectedTextColor : normalTextColor));
                int paddingH = SdkUtils.dpToPx(context, 10);
                int paddingV = SdkUtils.dpToPx(context, 4);
                textView.setPadding(paddingH, paddingV, paddingH, paddingV);
                int width = SdkUtils.dpToPx(context, 104);
                textView.setWidth(width);
                int height = SdkUtils.dpToPx(context, 28);
                textView.setHeight(height);
                layout.addView(textView);

                holder.titleView = textView;
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // These three settings run for new and recycled views alike, because a recycled view
            // still shows the title and state of the position it held before.
            holder.titleView.setText(packs.get(position).title);
            holder.titleView.setBackgroundDrawable(CouponManager.Holder.instance.context.getResources().getDrawable(selectedIndex == position ? selectedBackground : normalBackground));
            holder.titleView.setTextColor(Color.parseColor(selectedIndex == position ? selectedTextColor : normalTextColor));

            return convertView;
        }
    }

    /**
     * Tag object stored on each chip's root view.
     */
    public final class ViewHolder {
        public TextView titleView;
    }

}
