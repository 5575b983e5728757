/*
 * Supplies product items to an adapter view as selectable price cards. getView either delegates
 * each cell to a PayRequestHandler created by the provider's product view factory, or inflates the
 * built-in item layout and fills in the label, title, price, tagline, skins, selection styling,
 * margins and colors itself. The selection lives in selectedIndex, and getSelectedItem falls back
 * to the first item when that index is out of range. Changes to items, selectedIndex or the other
 * public fields take effect only when getView next runs for a row.
 */
package app.vip.pay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.ep.vip.R;

import app.coupon.CouponManager;
import app.product.ProductInfo;
import app.vip.model.SdkUtils;
import app.vip.privilege.product.DisplayOption;
import app.vip.privilege.product.PayRequestHandler;
import app.vipcenter.product.ProductPageView;
import service.ServiceLocator;
import sdk.common.adapt.service.image.BitmapSource;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表的适配器
 * 
 * */
public class ProductListAdapter extends BaseAdapter {

    /**
     * Cast to Activity for the product view factory, so it must be an Activity whenever a factory
     * is present; it also converts the dp margins.
     */
    public Context context;

    // 选中第几项
    public int selectedIndex = 0;
    public boolean showingAll = false;
    // 商品列表
    public List<ProductInfo> items = new ArrayList<ProductInfo>();

    /**
     * Handed unchanged to delegated cells; the built-in layout only tests it for null when no
     * priceColor is set.
     */
    public DisplayOption selectListener;

    /**
     * Handed to delegated cells on every bind and not read by the built-in layout.
     */
    public ProductPageView priceModel;

    /**
     * Pixel width forced onto each built-in card's wrapper; -1 keeps the width from the layout
     * XML.
     */
    public int itemWidth = -1;

    /**
     * The measured width of the select view the item width was last computed for.
     */
    public int screenWidth = 0;

    /**
     * Forwarded to delegated cells only; stays -1 until a caller sets it.
     */
    public int pageMode = -1;

    public ProductListAdapter(Context context) {
        super();

        this.context = context;
    }

    /**
     * Keeps at most two decimals and drops trailing zeros, using DecimalFormat's default half-even
     * rounding: 12.5 gives "12.5", 12.0 gives "12", and 9.999 gives "10". The decimal separator
     * follows the default locale.
     */
    public static String formatPrice(double price) {
        DecimalFormat df = new DecimalFormat("#.##");
        String returnValue = df.format(price);
        if (returnValue.endsWith(".00")) {
            returnValue = returnValue.substring(0, returnValue.length() - 3);
        }
        return returnValue;
    }

    /**
     * An index that is negative or past the end falls back to the first item, so index 5 with 3
     * items returns items[0]; the result is null only when items is empty.
     */
    public ProductInfo getSelectedItem() {
        if (selectedIndex >= 0 && selectedIndex < items.size()) {
            return items.get(selectedIndex);
        }
        if (items.size() > 0) {
            return items.get(0);
        }
        return null;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions outside items throw from the List, whereas getView tolerates them.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever items are inserted or removed.
        return position;
    }

    /**
     * Holds the built-in layout's child views in the row's tag, so a recycled row is rebound
     * without calling findViewById again.
     */
    public final class ViewHolder {
        public TextView label;
        public View content;
        public TextView title;
        public TextView priceInfo;
        public TextView price;
        public TextView priceUnit;
        public ImageView selectIcon;
        public ImageView selectSkin;
        public ImageView unselectSkin;
        public View wrapper;
    }

    /**
     * Tag for rows built by the factory, keeping the PayRequestHandler that is rebound when the
     * row is recycled.
     */
    public final class CellHolder {
        public PayRequestHandler view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PayRequestHandler srv = null;

        ProductInfo info = null;

        // A position past the end leaves info null, and the row is then returned without binding.
        if (items != null && position < items.size()) {
            info = items.get(position);
        }

        // The factory is asked for a view on every call. A non-null view selects the delegated
        // path, but it becomes the row only when convertView is null. The context must be an
        // Activity for the cast.
        if (CouponManager.Holder.instance.provider.getProductViewFactory() != null
                && (srv = CouponManager.Holder.instance.provider.getProductViewFactory().createProductView(
                        (Activity) context)) != null) {
            final CellHolder holder;
            if (convertView == null) {
                convertView = (View) srv;
                holder = new CellHolder();
                holder.view = srv;
                convertView.setTag(holder);
            } else {
                // A recycled row must carry a CellHolder tag, so the choice between the factory
                // path and the built-in path has to stay the same for the adapter's lifetime.
                holder = (CellHolder) convertView.getTag();
            }
            if (holder != null && info != null) {
                // The handler gets the item together with the item count, its position and
                // selectedIndex, so it can style the selection itself.
                holder.view.onPay(info, items.size(), position, selectedIndex,
                        selectListener, priceModel, pageMode);
            }
        } else {
            final ViewHolder holder;
            if (convertView == null) {
                // Inflates with the context from resolveContext rather than the adapter's own
                // context; false leaves the row unattached so the adapter view can add it.
                convertView = LayoutInflater
                        .from(CouponManager.Holder.instance.resolveContext(
                                context)).inflate(
                                R.layout.epvip_layout_product_item, parent,
                                false);
                holder = new ViewHolder();
                holder.wrapper = convertView.findViewById(R.id.wrapper);
                holder.label = (TextView) convertView.findViewById(R.id.label);
                holder.selectSkin = (ImageView) convertView
                        .findViewById(R.id.select_skin);
                holder.unselectSkin = (ImageView) convertView
                        .findViewById(R.id.unselect_skin);
                holder.content = convertView.findViewById(R.id.content);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.priceUnit = (TextView) convertView
                        .findViewById(R.id.price_unit);
                holder.price = (TextView) convertView.findViewById(R.id.price);
                holder.priceInfo = (TextView) convertView
                        .findViewById(R.id.price_info);
                holder.selectIcon = (ImageView) convertView
                        .findViewById(R.id.select_icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (holder != null && info != null) {
                // Empty labels and the literal text "null" are made INVISIBLE rather than GONE, so
                // the card keeps the label's space.
                if (TextUtils.isEmpty(info.label)
                        || "null".equals(info.label)) {
                    holder.label.setVisibility(View.INVISIBLE);
                } else {
                    holder.label.setVisibility(View.VISIBLE);
                    holder.label.setText(info.label);
                }
                holder.title.setText(info.name);
                holder.price.setText(formatPrice(info.price));
                if (!TextUtils.isEmpty(info.interestPoint)) {
                    holder.priceInfo.setText(info.interestPoint);
                    holder.priceInfo.setVisibility(View.VISIBLE);
                } else {
                    holder.priceInfo.setVisibility(View.INVISIBLE);
                }
                // Skins are loaded from their URIs into the image views without resizing; an empty
                // value clears the drawable, so a recycled row cannot keep the previous item's
                // skin.
                if (!TextUtils.isEmpty(info.selectSkin)) {
                    BitmapSource bitmapparser = ServiceLocator
                            .get(BitmapSource.class);

                    bitmapparser.load(Uri.parse(info.selectSkin)).resize(-1, -1)
                            .into(holder.selectSkin);
                } else {
                    holder.selectSkin.setImageDrawable(null);
                }
                if (!TextUtils.isEmpty(info.unSelectSkin)) {
                    BitmapSource bitmapparser = ServiceLocator
                            .get(BitmapSource.class);

                    bitmapparser.load(Uri.parse(info.unSelectSkin)).resize(-1, -1)
                            .into(holder.unselectSkin);
                } else {
                    holder.unselectSkin.setImageDrawable(null);
                }
                // The button skin is only fetched and is not bound to any view in this row.
                if (!TextUtils.isEmpty(info.btnSkin)) {
                    BitmapSource bitmapparser = ServiceLocator
                            .get(BitmapSource.class);

                    bitmapparser.load(Uri.parse(info.btnSkin)).fetch();
                }
                // Selected card: selected background and a visible check icon; the select skin
                // shows only if one exists, and the unselect skin is always hidden.
                if (position == selectedIndex) {
                    // 选中状态
                    holder.content
                            .setBackgroundDrawable(CouponManager.Holder.instance.context
                                    .getResources()
                                    .getDrawable(
                                            R.drawable.epvip_product_select_back));
                    holder.selectIcon.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(info.selectSkin)) {
                        holder.selectSkin.setVisibility(View.VISIBLE);
                        holder.unselectSkin.setVisibility(View.GONE);
                    } else {
                        holder.selectSkin.setVisibility(View.GONE);
                        holder.unselectSkin.setVisibility(View.GONE);
                    }
                } else {
                    // 未选中状态
                    holder.content
                            .setBackgroundDrawable(CouponManager.Holder.instance.context
                                    .getResources()
                                    .getDrawable(
                                            R.drawable.epvip_product_unselect_back));
                    holder.selectIcon.setVisibility(View.INVISIBLE);
                    // Mirrors the selected case: the unselect skin is the only one that can be
                    // visible, and only when it is set.
                    if (!TextUtils.isEmpty(info.unSelectSkin)) {
                        holder.unselectSkin.setVisibility(View.VISIBLE);
                        holder.selectSkin.setVisibility(View.GONE);
                    } else {
                        holder.unselectSkin.setVisibility(View.GONE);
                        holder.selectSkin.setVisibility(View.GONE);
                    }
                }
                // The price font is applied again on every bind.
                holder.price.setTypeface(FontLoader.getTypeface());

                // The cast requires the wrapper's parent in the item layout to be a
                // RelativeLayout.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.wrapper
                        .getLayoutParams();
                if (itemWidth != -1) {
                    lp.width = itemWidth;
                }
                // The first card gets a 6dp left margin, the last a 6dp right margin, and the
                // others none; with a single item only the left margin applies, because position 0
                // is checked first.
                if (position == 0) {
                    lp.setMargins(SdkUtils.dpToPx(context, 6), 0, 0, 0);
                } else if (position == items.size() - 1) {
                    lp.setMargins(0, 0, SdkUtils.dpToPx(context, 6), 0);
                } else {
                    lp.setMargins(0, 0, 0, 0);
                }
                holder.wrapper.setLayoutParams(lp);
                // Items with a groupId overwrite the title and price set above with actTitle and
                // actPrice.
                if (!TextUtils.isEmpty(info.groupId)) {
                    // 如果是组合商品
                    holder.title.setText(info.actTitle);
                    holder.price.setText(formatPrice(info.actPrice));
                }

                // A server color overrides price, unit, tagline and title; an unparsable value is
                // caught and logged, and the row then keeps whatever colors the recycled view
                // already had.
                if (!TextUtils.isEmpty(info.priceColor)) {
                    try {
                        int priceFgColor = Color.parseColor(info.priceColor);
                        holder.price.setTextColor(priceFgColor);
                        holder.priceUnit.setTextColor(priceFgColor);
                        holder.priceInfo.setTextColor(priceFgColor);
                        holder.title.setTextColor(priceFgColor);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                } else {
                    if (selectListener != null
                            && !TextUtils
                                    .isEmpty(null)) {
                        int priceFgColor = Color
                                .parseColor(null);
                        holder.price.setTextColor(priceFgColor);
                        holder.priceUnit.setTextColor(priceFgColor);
                        holder.priceInfo.setTextColor(priceFgColor);
                    } else {
                        // Without a priceColor the fixed default colors are applied, so a recycled
                        // row does not keep the previous item's colors.
                        holder.price
                                .setTextColor(Color.parseColor("#FF8A4508"));
                        holder.priceUnit
                                .setTextColor(Color.parseColor("#FF8A4508"));
                        holder.priceInfo
                                .setTextColor(Color.parseColor("#FF8A4508"));
                    }
                    // The title color is reset only in this branch; a priceColor sets it in the
                    // branch above instead.
                    holder.title.setTextColor(Color.parseColor("#FF141414"));
                }
            }
        }

        return convertView;
    }
}
