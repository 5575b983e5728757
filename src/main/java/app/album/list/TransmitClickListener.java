/*
 * Click handler that routes to the transfer page through the shared router, passing one integer
 * flag in the extras.
 */
package app.album.list;

import android.os.Bundle;
import android.view.View;

import app.router.UriRouter;

public final class TransmitClickListener implements View.OnClickListener {
    public final int transmitMode;

    @Override
    public final void onClick(View it) {
        Bundle bundle = new Bundle();
        // Only mode 2 yields 1; any other mode, such as 0 or 1, yields 0.
        bundle.putInt("extra_goto", this.transmitMode == 2 ? 1 : 0);
        UriRouter router = UriRouter.Holder.instance;
        router.path = "/album/transmit";
        router.extras = bundle;
        router.navigate();
    }

    public TransmitClickListener(int transmitMode) {
        this.transmitMode = transmitMode;
    }
}
