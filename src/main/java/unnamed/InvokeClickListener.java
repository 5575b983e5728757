/*
 * Click listener that calls invoke() with no arguments on its callback, cast to a. Kinds 0 and 1
 * act the same, and any other kind throws.
 */
package unnamed;

import android.view.View;

import z.k.a.a;

public final class InvokeClickListener implements View.OnClickListener {
    public final int kind;
    public final Object callback;

    public InvokeClickListener(int i, Object callback) {
        this.kind = i;
        this.callback = callback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((a) this.callback).invoke();
                return;
            case 1:
                ((a) this.callback).invoke();
                return;
            default:
                throw null;
        }
    }
}
