/*
 * Stateless click handler that turns logging on through the device bridge service on every click;
 * one shared instance is exposed as instance.
 */
package album.detail.listener;

import android.view.View;

import service.ServiceLocator;
import service.api.DeviceBridge;

public final class ConfigToggleListener implements View.OnClickListener {
    public static final ConfigToggleListener instance = new ConfigToggleListener();

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ServiceLocator.getService(DeviceBridge.class).setLoggable(true);
    }
}
