/*
 * Click handler for a filter option that reports the option's media filter to the callback and
 * then closes the holder's bottom dialog.
 */
package app.album.filter;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DialogDismissListener implements View.OnClickListener {
    public final FilterSelectDialog dialogHolder;
    public final Function1 callback;
    public final FilterData filterData;

    @Override
    public final void onClick(View it) {
        // The callback runs before the dismiss, so it has already received the filter even if the
        // dialog reference turns out to be null below.
        callback.invoke(filterData.mediaFilter);
        Dialog dialog = dialogHolder.bottomDialog;
        if (dialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomDialog");
            throw null;
        }
        dialog.dismiss();
    }

    public DialogDismissListener(FilterSelectDialog dialogHolder, Function1 callback, FilterData filterData) {
        this.dialogHolder = dialogHolder;
        this.callback = callback;
        this.filterData = filterData;
    }
}
