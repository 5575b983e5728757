/*
 * Pager adapter that shows one header card per ProductSelectState in items. instantiateItem builds
 * each page from the host's product view factory, or from a HeaderCardView2 when the factory is
 * missing or returns null. It then feeds the page the item, followed by the cached nickname and
 * avatar when they are set. cardViews holds the cards that are currently attached, and destroyItem
 * removes them from both the container and the list.
 */
package com.tencent.ep.vipui.impl.vipcenterpage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import app.coupon.CouponManager;
import app.vip.privilege.product.ProductCallback;
import app.vip.privilege.product.ProductSelectState;

import java.util.ArrayList;
import java.util.List;

/**
 * 头像背景底部banner支持多个切换
 *
 */
public class CardPagerAdapter extends PagerAdapter {

    public Activity activity;
    public List<ProductCallback> cardViews;

    public List<ProductSelectState> items;
    public String nickname;
    public Bitmap avatar;

    public CardPagerAdapter(Activity activity) {
        this.activity = activity;
        this.cardViews = new ArrayList<>();
        items = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the card view itself, so the page object and its view are the same instance.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // -2: position unknown, pages are recreated on every data change
        return -2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page count comes from items.size, so after notifyDataSetChanged the pager only asks
        // for positions that exist in items.
        ProductSelectState item = items.get(position);
        CouponManager manager = CouponManager.Holder.instance;
        // a card view supplied by the host takes precedence over the default one
        ProductCallback view;
        if (manager.provider.getProductViewFactory() != null) {
            view = manager.provider.getProductViewFactory().createHeaderView(activity);
        } else {
            view = null;
        }
        if (view == null) {
            view = new HeaderCardView2(activity);
        }
        // The item is applied before the nickname and avatar, so those later calls replace the
        // default login text and face that onInfoReady sets for an unselected item.
        view.onInfoReady(item);
        cardViews.add(view);
        if (null != nickname) {
            // The nickname is delivered through onError, which in HeaderCardView2 writes it into
            // the nickname text.
            view.onError(nickname);
        }
        if (null != avatar) {
            view.onImageLoaded(avatar);
        }
        // The factory result is cast to View, so a factory must return a ProductCallback that is
        // also a View.
        container.addView((View) view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the object from cardViews keeps that list limited to the pages the pager still
        // holds.
        container.removeView((View) object);
        cardViews.remove(object);
    }

}
