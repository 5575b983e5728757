/*
 * Shows native tip toasts for Flutter, green when msgType is 0 and red otherwise, and can make the
 * tip clickable, with the click action chosen by clickableType.
 */
package com.tencent.teamgallery.flutter.channels;

import android.view.View;

import com.tencent.teamgallery.flutter.channel.flutter2native.IToast;
import com.tencent.teamgallery.widget.toast.TipType;

import app.common.ActivityStack;
import app.crash.CommonUtils;
import app.gallavia.GallaViaUploadController;
import app.toast.TipToastUtils;
import service.ServiceLocator;
import team.gallery.bridge.share.ShareApi;

public class ToastImpl implements IToast {

    public interface ToastClickableType {
        int MSG_NONE = 0;
        int MSG_APPROVE_GOTO_VIP = 1;
    }

    @Override
    public void showToast(String msg, Long msgType) {
        // Delegates with clickableType 0, which takes the plain-tip branch.
        showClickableToast(msg, msgType, 0L);
    }

    @Override
    public void showClickableToast(String msg, Long msgType, final Long clickableType) {

        // Only a positive clickableType gives a clickable tip, while null or 0 falls through to
        // showSimpleTip; a null msgType would throw when unboxed for the colour test.
        if(clickableType != null && clickableType > 0) {
            TipType type = msgType == 0 ? TipType.TYPE_GREEN : TipType.TYPE_RED;
            TipToastUtils.showTip(msg, type, true, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 1 reports item 1600127 and opens the share flow on the top activity
                    // with "APPROVE"; other positive types only hide the tip.
                    if(clickableType.intValue() == ToastClickableType.MSG_APPROVE_GOTO_VIP) {
                        GallaViaUploadController.addItem(1600127);
                        ServiceLocator.getService(ShareApi.class).share(ActivityStack.instance.getTopActivity(), "APPROVE", "");
                    }

                    // Any click hides the tip, whatever clickableType is.
                    TipToastUtils.hideTip();
                }
            });
            // Clickable tips are hidden automatically after three seconds
            CommonUtils.getMainHandler().postDelayed(TipToastUtils::hideTip, 3000);
            } else {
            TipToastUtils.showSimpleTip(msg, msgType == 0 ? TipType.TYPE_GREEN : TipType.TYPE_RED);
            }

    }
}
