/*
 * Feeds a ViewPager from a list of CardItem entries using just two page views: a VipTabView for
 * cards whose selected flag is false and a VipPlusListView for selected ones. instantiateItem
 * binds the card to the chosen view. For a selected card with privilegePacks set, it also rebuilds
 * the privilege list's pinned, floating and main pack views from those packs. getItemPosition
 * returns POSITION_NONE, so every notifyDataSetChanged re-creates the pages and runs this binding
 * again. ILifeCycle calls are forwarded one to one to a LifeCycleManager.
 */
package com.tencent.ep.vipui.impl.vipcenterpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tencent.ep.vip.api.privilegenew.PrivilegePack;
import com.tencent.ep.vipui.api.lifecycle.ILifeCycle;
import com.tencent.ep.vipui.api.page.VIPCenterPage;
import com.tencent.ep.vipui.api.privilegenew.GiftGridNPrivilegePackView;
import com.tencent.ep.vipui.api.privilegenew.PrivilegePackView;

import app.vip.pay.VipCenterView;
import app.vip.pay.VipPlusListView;
import app.vip.pay.VipTabView;

import app.vip.model.SdkUtils;
import service.ServiceLocator;
import sdk.common.adapt.service.CouponService;
import app.vipcenter.lifecycle.LifeCycleManager;
import app.vip.privilege.welfare.WelfareRefresher;
import app.vip.pay.FloatingItemClickListener;
import app.vip.pay.PinnedItemClickListener;
import app.vip.pay.PrivilegeActionListener;
import app.ui.listener.PageListener;
import app.ui.vipcenter.adapter.CardItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员界面的ViewPager Adapter
 */

public class VipCenterPagerAdapter extends PagerAdapter implements ILifeCycle {

    /**
     * The constructor casts this to Activity, so a non-Activity context throws ClassCastException.
     */
    public Context context;
    /**
     * Starts empty, so getCount is zero and the pager shows no pages until entries are added.
     */
    public List<CardItem> pageItems = new ArrayList<CardItem>();

    /**
     * One view for each kind, shared by all pages of that kind. instantiateItem detaches it from
     * any earlier parent before adding it again.
     */
    public VipTabView normalListView;
    public VipPlusListView privilegeListView;

    /**
     * While this is null, instantiating a selected page binds the card but leaves the existing
     * pack views as they are.
     */
    public List<PrivilegePack> privilegePacks;

    /**
     * Passed unchanged to bindProduct on every instantiation, and nothing in this class sets it to
     * false.
     */
    public boolean initialLoad = true;

    public LifeCycleManager lifeCycleDispatcher;

    /**
     * Both page views and the lifecycle dispatcher are created once here and reused for the
     * adapter's lifetime.
     */
    public VipCenterPagerAdapter(Context context ){
        this.context = context;
        normalListView = new VipTabView((Activity)this.context);
        privilegeListView = new VipPlusListView((Activity)this.context);
        lifeCycleDispatcher = new LifeCycleManager();
    }

    /**
     * Each listener setter forwards only when its target view is non-null.
     */
    public void setNormalOnScrollListener( VIPCenterPage.OnTabScrollListener listener ){
        if(normalListView != null){
            normalListView.setOnScrollListener(listener);
        }
    }

    public void setPrivilegeOnScrollListener( VIPCenterPage.OnTabScrollListener listener ){
        if(privilegeListView != null){
            privilegeListView.setOnScrollListener(listener);
        }
    }

    /**
     * Page-change listeners are registered only on the normal tab view.
     */
    public void addOnPageChangeListener(ViewPager.OnPageChangeListener pageChangceListener ){
        if( normalListView != null ){
            normalListView.addPageChangeListener(pageChangceListener);
        }
    }

    @Override
    public int getCount() {
        return pageItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page object is the view itself, because instantiateItem returns the view it added.
        return view == o;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager no page keeps its place, so notifyDataSetChanged destroys
        // and re-instantiates every page.
        return POSITION_NONE;
    }

    /**
     * Restore ignores its input and saveState returns null, so no pager state carries over and
     * pages are rebuilt from pageItems.
     */
    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }


    @Override
    public void startUpdate(View view) {
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Reads the title straight from pageItems, so a position outside the list throws
        // IndexOutOfBoundsException.
        return pageItems.get(position).title;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CardItem cardItem = pageItems.get(position);

        VipCenterView pageViewObject;

        // The card's selected flag picks the view: false gives normalListView and true gives
        // privilegeListView.
        if (cardItem.selected == false) {
            pageViewObject = normalListView;
        } else {
            pageViewObject = privilegeListView;
        }

        // Binding happens on every instantiation, before the pack rebuild below, with the shared
        // initialLoad flag.
        pageViewObject.bindProduct(cardItem, initialLoad);

        // The pack rebuild runs only for a selected card and only after packs have been assigned.
        if(cardItem.selected
                && privilegeListView != null
                && privilegePacks != null){
            VipPlusListView listView = privilegeListView;
            listView.packs = privilegePacks;
            listView.pinnedList.setPacks(privilegePacks, new PinnedItemClickListener(listView));
            listView.floatingList.setPacks(privilegePacks, new FloatingItemClickListener(listView));
            // Clearing the container and packViews together before the loop keeps them in
            // one-to-one step, so repeated instantiation does not duplicate pack views.
            listView.listContainer.removeAllViews();
            listView.packViews.clear();
            for (PrivilegePack pack : listView.packs) {
                // A plain pack view is the default and is replaced below for the life package.
                PrivilegePackView packView = new PrivilegePackView(listView.activity);
                // the life package is shown as a gift grid wired to the welfare refresher
                if (pack.comment.equals("Privilege_LifePackage")) {
                    GiftGridNPrivilegePackView giftView = new GiftGridNPrivilegePackView(listView.activity);
                    packView = giftView;
                    VIPCenterPage.PrivilegeListener pageCallback = listView.privilegeListener;
                    // The gift view gets a welfare listener only when the page callback and its
                    // privilege provider are both non-null.
                    if (pageCallback != null && pageCallback.getPrivilegeProvider() != null) {
                        PageListener welfareRefresher = listView.privilegeListener.getPrivilegeProvider();
                        giftView.welfareView.setWelfareListener(welfareRefresher);
                        // The welfare load is queued only when a welfare listener exists.
                        ServiceLocator.getService(CouponService.class).addTask(new WelfareRefresher(giftView), "sendReportData");
                    }
                }
                // Each pack is stored as its view's tag and bound with an action listener that
                // holds this list and that pack.
                packView.setTag(pack);
                packView.bindPack(pack, new PrivilegeActionListener(listView, pack));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // 6dp side margins on every pack row, with full width and wrap-content height.
                layoutParams.rightMargin = SdkUtils.dpToPx(listView.activity, 6.0F);
                layoutParams.leftMargin = SdkUtils.dpToPx(listView.activity, 6.0F);
                listView.listContainer.addView(packView, layoutParams);
                listView.packViews.add(packView);
            }
            // bottom spacer below the pack list
            View spacer = new View(listView.activity);
            LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, SdkUtils.dpToPx(listView.activity, 100.0F));
            // The 100dp spacer is added after the loop, so it always ends the container.
            listView.listContainer.addView(spacer, spacerParams);
            // When the list's own card info is selected, the app-list section is collapsed after
            // the rebuild.
            if (listView.cardInfo.selected) {
                listView.appList.setExpand(false);
            }
        }

        // A shared view can still be attached to an earlier container. Removing it first avoids
        // addView's IllegalStateException for a child that already has a parent.
        if (pageViewObject.getParent() != null) {
            ((ViewGroup) pageViewObject.getParent()).removeView(pageViewObject);
        }
        container.addView(pageViewObject);
        return pageViewObject;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view without resetting it, so the same shared instance can be added again
        // later.
        container.removeView((View)object);
    }

    @Override
    public void finishUpdate(View view) {
    }

    @Override
    public void doResumeRunnable(){
        // Resume work here goes through postResume instead of dispatchResume.
        lifeCycleDispatcher.postResume();
    }

    @Override
    public void onStart() {
        lifeCycleDispatcher.dispatchStart();
    }

    @Override
    public void onResume(boolean forFragment) {
        // The forFragment flag is ignored, so every resume is dispatched the same way.
        lifeCycleDispatcher.dispatchResume();
    }

    @Override
    public void onPause() {
        lifeCycleDispatcher.dispatchPause();
    }

    @Override
    public void onStop() {
        lifeCycleDispatcher.dispatchStop();
    }

    @Override
    public void onDestroy() {
        lifeCycleDispatcher.dispatchDestroy();
    }

    @Override
    public void onCreate(Bundle bundle) {
        lifeCycleDispatcher.dispatchCreate(bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        lifeCycleDispatcher.dispatchActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        lifeCycleDispatcher.dispatchNewIntent(intent);
    }
}
