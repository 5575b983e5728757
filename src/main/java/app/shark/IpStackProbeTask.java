/*
 * Reports the detected IP stack to the server as command 993, at most once per failCount seconds.
 * A run does nothing when no HTTPS hosts are configured, when the interval since lastUpdateTime
 * hasn't passed, or when the detected stack is 1 or 2.
 */
package app.shark;

import com.qq.taf.jce.JceStruct;

import app.keepalive.AckReply;
import app.keepalive.ErrorReply;
import app.jce.PushListener;
import app.util.AppUtils;

import java.util.ArrayList;

public class IpStackProbeTask implements Runnable {
	public final IpListUpdater owner;

	public IpStackProbeTask(IpListUpdater owner) {
		this.owner = owner;
	}


	@Override
	public void run() {
		ArrayList arr = (ArrayList) owner.sender.impl.getHttpsHosts();

		int size = arr.size();
		if (size == 0) {
			return;
		}

		// A zero failCount is loaded from key_i_r_f_l with a default of 300, the key ConfigHandler
		// writes on push 10171.
		if (owner.failCount == 0) {
			owner.failCount = ((PrefsWrapper) owner.ipCache.storage.prefs).preferences.getInt("key_i_r_f_l", 300);
		}
		int rebounce = owner.failCount;
		long now = System.currentTimeMillis();
		long last = owner.lastUpdateTime;
		boolean action = false;
		// The first run always proceeds; after that the interval is checked in millis, e.g. 300
		// seconds gives 300000 ms.
		if (last == 0) {
			action = true;
		} else {
			// interval is stored in seconds
			action = now - last > rebounce * 1000;
		}

		if (action) {
			int localIPStack = IpStack.detectStack();
			boolean un_ipv6 = false;
			if (localIPStack == 1 || localIPStack == 2) {
				un_ipv6 = true;
			}
			if (!un_ipv6) {
				// lastUpdateTime is set only when a report is sent, so stacks 1 and 2 leave the
				// timer unchanged and are checked again on the next run.
				owner.lastUpdateTime = now;

				final ErrorReply request = new ErrorReply();
				int netType = owner.updateNetworkType();
				// errorCode carries the network type and errorMessage the stack, e.g.
				// "localIPStack=3".
				request.errorCode = netType;
				request.errorMessage = AppUtils.concatStringInt("localIPStack=", localIPStack);

				final AckReply rsp = new AckReply();
				owner.sender.impl.submitSimpleRequest(993, request, rsp, 2560, new PushListener() {
					
					@Override
					public void onPush(int domain, int internal, int notifyType, int updateFlags, JceStruct response) {
						if (notifyType == 0 && updateFlags == 0 && response != null) {
							AckReply reply = null;
							reply = (AckReply) response;
						}
					}
				}, 60000L);
			}
		}
	}
}
