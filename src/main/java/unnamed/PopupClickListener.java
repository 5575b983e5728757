/*
 * Click listener whose target is either a PopupWindow to dismiss (kind 0) or a no-argument
 * function to invoke (kind 1). The target's type must match the kind, or the cast fails on click.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import kotlin.jvm.functions.Function0;

public final class PopupClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((PopupWindow) this.target).dismiss();
                return;
            case 1:
                ((Function0) this.target).invoke();
                return;
            default:
                throw null;
        }
    }

    public PopupClickListener(int i, Object target) {
        this.kind = i;
        this.target = target;
    }
}
