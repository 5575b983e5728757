/*
 * Click handler that opens the /album/transmit page through the URI router, with an extra_goto
 * value derived from mode.
 */
package album.detail.listener;

import android.os.Bundle;
import android.view.View;

import app.router.UriRouter;

public final class TransmitClickListener implements View.OnClickListener {
    public final int mode;

    public TransmitClickListener(int mode) {
        this.mode = mode;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        boolean goSecond = true;
        if (this.mode != 2) {
            goSecond = false;
        }
        Bundle bundle = new Bundle();
        // Only mode 2 maps to 1; any other mode, such as 0 or 1, sends 0.
        bundle.putInt("extra_goto", !goSecond ? 0 : 1);
        UriRouter uriRouter = UriRouter.Holder.instance;
        uriRouter.extras = bundle;
        uriRouter.path = "/album/transmit";
        uriRouter.navigate();
    }
}
