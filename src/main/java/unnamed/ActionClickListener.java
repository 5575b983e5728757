/*
 * Click listener that passes its stored item, cast to DialogHelper, to the action of its owner,
 * cast to ActionHandler. Kinds 0 and 1 do the same thing.
 */
package unnamed;

import android.view.View;

import app.lambda.DialogHelper;
import gallery.app.core.widget.action.ActionHandler;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object item;
    public final Object owner;

    public ActionClickListener(int i, Object item, Object owner) {
        this.kind = i;
        this.item = item;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Any kind other than 0 or 1 throws a NullPointerException on the first click, not when
        // the listener is built.
        switch (this.kind) {
            case 0:
                ((ActionHandler) this.owner).action.invoke((DialogHelper) this.item);
                return;
            case 1:
                ((ActionHandler) this.owner).action.invoke((DialogHelper) this.item);
                return;
            default:
                throw null;
        }
    }
}
