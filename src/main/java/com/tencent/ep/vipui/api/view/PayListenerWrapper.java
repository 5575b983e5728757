/*
 * Implements ProductPageModel for ProductSelectView by forwarding each call to the host
 * ProductPageView, renaming where the two interfaces differ: onLoad goes to onPayStart, onRefresh
 * to onPayFinish and onClose to onPayCancel. ProductSelectView.setPayListener builds one of these,
 * so the view's payListener calls reach the host callback. onPayResult also reads the owner's
 * payListener and activityInfo to choose a report id.
 */
package com.tencent.ep.vipui.api.view;

import app.vip.model.SdkUtils;
import app.vipcenter.product.ProductPageModel;
import app.vipcenter.product.ProductPageView;
import app.vipcenter.product.ProductState;

/**
 * Adapts the host page view to the model this view calls. Page mode comes from getSelectedIndex,
 * source from getSubtitle, and max count from getPayMode.
 */
public class PayListenerWrapper implements ProductPageModel {

    /**
     * Host view whose activityInfo and payListener onPayResult reads.
     */
    public final ProductSelectView owner;
    public final ProductPageView payCallback;

    public PayListenerWrapper(ProductSelectView instance, ProductPageView callback) {
        this.owner = instance;
        this.payCallback = callback;
    }


    @Override
    public void bindCallback(ProductPageView.PayCallback cb) {
        payCallback.bindModel(cb);
    }

    @Override
    public void onLoad() {
        payCallback.onPayStart();
    }

    @Override
    public void onRefresh() {
        payCallback.onPayFinish();
    }

    /**
     * Renders first, then reports only when selectedIndex is 0. The page mode is read back through
     * owner.payListener, which setPayListener sets to this wrapper. In mode 3 the id depends on
     * whether the first sVipInfoList entry has memberStatus above 0. In mode 1 it depends on
     * activityInfo.isActive(). Any other mode reports nothing.
     */
    @Override
    public void onPayResult(ProductState state) {
        payCallback.render(state);
        if(state.selectedIndex == 0) {
            if (owner.payListener.getPageMode() == 3) {
                if(owner.activityInfo != null && owner.activityInfo.sVipInfoList != null
                        && owner.activityInfo.sVipInfoList.size() > 0 &&
                        owner.activityInfo.sVipInfoList.get(0).memberStatus > 0) {
                    SdkUtils.clearPlatformCache(84697);
                    return;
                }
                SdkUtils.clearPlatformCache(84698);

            } else if (owner.payListener.getPageMode() == 1) {
                if(owner.activityInfo != null && owner.activityInfo.isActive()) {
                    SdkUtils.clearPlatformCache(84710);
                } else {
                    SdkUtils.clearPlatformCache(84711);
                }
            }
        }
    }

    @Override
    public boolean isLoading() {
        return payCallback.isLoading();
    }

    @Override
    public void refresh() {
        payCallback.refresh();
    }

    @Override
    public int getPageMode() {
        return payCallback.getSelectedIndex();
    }

    @Override
    public String getTitle() {
        return payCallback.getTitle();
    }

    @Override
    public String getSource() {

        return payCallback.getSubtitle();
    }

    @Override
    public void onClose() {
        payCallback.onPayCancel();
    }

    @Override
    public int getMaxCount() {
        return payCallback.getPayMode();
    }


}
