/*
 * Click listener that dismisses a dialog and then passes a Boolean, taken from an optional check
 * box, to a one-argument callback. Kinds 0 and 1 behave the same.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import kotlin.jvm.functions.Function1;

public final class ConfirmDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object dialog;
    public final Object callback;
    public final Object checkBox;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Without a check box the answer counts as checked.
        switch (this.kind) {
            case 0:
                ((Dialog) this.dialog).dismiss();
                ((Function1) this.callback).invoke(Boolean.valueOf(((CheckBox) this.checkBox) != null ? ((CheckBox) this.checkBox).isChecked() : true));
                return;
            case 1:
                ((Dialog) this.dialog).dismiss();
                ((Function1) this.callback).invoke(Boolean.valueOf(((CheckBox) this.checkBox) != null ? ((CheckBox) this.checkBox).isChecked() : true));
                return;
            default:
                throw null;
        }
    }

    /**
     * checkBox may be null. dialog and callback are cast only on each click, so a wrong type fails
     * at click time, not here.
     */
    public ConfirmDialogClickListener(int kind, Object dialog, Object callback, Object checkBox) {
        this.kind = kind;
        this.dialog = dialog;
        this.callback = callback;
        this.checkBox = checkBox;
    }
}
