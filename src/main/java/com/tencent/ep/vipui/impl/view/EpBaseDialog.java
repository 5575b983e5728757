package com.tencent.ep.vipui.impl.view;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the SDK's dialogs: keeps the context it was made with and tells the subclass when it is
 * shown (onShow) and dismissed (onDismiss).
 */
public class EpBaseDialog extends Dialog {
    public Context mContext;

    public EpBaseDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void show() {
        super.show();
        onShow();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        onDismiss();
    }

    public void onShow() {
    }

    public void onDismiss() {
    }
}
