/*
 * Keeps the latest update command received on the shared event bus and rebroadcasts it as
 * StateEvents; checkUpdate later uses the stored command to show the update dialog.
 */
package app.update2;

import android.app.Activity;

import app.common.ConfigHolder;
import app.update.UpdateEvent;

import com.tencent.teamgallery.push.update.softupdate.SoftUpdateCloudCmd;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SoftUpdateManager {
	public SoftUpdateCloudCmd updateCmd = null;

	public static volatile SoftUpdateManager instance;

	/**
	 * Locks on every call; the first call creates the instance and registers it with
	 * ConfigHolder.config so that onEvent receives events.
	 */
	public static SoftUpdateManager getInstance() {
		synchronized (SoftUpdateManager.class) {
			if (null == instance) {
				instance = new SoftUpdateManager();
				EventBus bus = ConfigHolder.config;
				if (!bus.isRegistered(instance)) {
					bus.register(instance);
				}
			}
		}
		return instance;
	}

	public boolean checkUpdate(Activity activity) {
		if (activity != null && updateCmd!= null) {
			UpdateDialogHandler updateDialog = new UpdateDialogHandler();
			updateDialog.activity = activity;
			updateDialog.updateCmd = updateCmd;
			// Message 1 makes the handler show the dialog asynchronously; the Handler binds to the
			// calling thread's Looper, so this must run on a Looper thread.
			updateDialog.handler.sendEmptyMessage(1);
			return true;
		}
		return false;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(UpdateEvent event) {
		// Code 2 posts state 2 then state 1; unknown codes leave updateCmd unchanged.
		switch (event.code) {
		case 0:
			updateCmd = event.cmd;
            ConfigHolder.config.post(new StateEvent(0));
			break;
		case 1:
			updateCmd = event.cmd;
            ConfigHolder.config.post(new StateEvent(1));
			break;
		case 2:
			updateCmd = event.cmd;
            EventBus bus = ConfigHolder.config;
            bus.post(new StateEvent(2));
            bus.post(new StateEvent(1));
			break;
		default:
			break;
		}
	}
}
