/*
 * Click listener for one showPopup row: it gives the row's PopupWindow to the callback stored as
 * the pair's second element.
 */
package app.lambda;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.core.util.Pair;

import kotlin.jvm.functions.Function1;

public final class PopupClickListener implements View.OnClickListener {

    public final Pair callbackHolder;

    public final PopupWindow popupWindow;

    @Override
    public final void onClick(View view) {
        Function1 callback = (Function1) callbackHolder.second;
        // A null callback leaves the click ignored; this listener never closes the popup itself.
        if (callback != null) {
            callback.invoke(popupWindow);
        }
    }

    public PopupClickListener(Pair holder, DialogHelper helper, PopupWindow popupWindow, LinearLayout layout) {
        this.callbackHolder = holder;
        this.popupWindow = popupWindow;
    }

}
