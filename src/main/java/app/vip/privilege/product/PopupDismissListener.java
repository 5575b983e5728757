/*
 * When the popup closes, removes the owner view's global-layout listener from its view tree
 * observer, so that listener stops firing after dismissal.
 */
package app.vip.privilege.product;

import android.widget.PopupWindow;

import com.tencent.ep.vipui.api.view.PayListenerWrapper;

/**
 * 弹窗关闭监听器
 */
public class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final PayListenerWrapper selectView;
    
    public PopupDismissListener(PayListenerWrapper selectView) {
        this.selectView = selectView;
    }
    
    @Override
    public void onDismiss() {
        selectView.owner.getViewTreeObserver().removeOnGlobalLayoutListener(selectView.owner.layoutListener);
    }
}
