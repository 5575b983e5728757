/*
 * Keep-alive session callback for an IpListUpdater whose ready and closed hooks do nothing.
 */
package app.shark;

import app.keepalive.KeepAliveSession;

public class SessionListener implements KeepAliveSession.Callback {
	public final IpListUpdater owner;

	public SessionListener(IpListUpdater updater) {
		owner = updater;
	}


	@Override
	public void onReady() {
	}

	@Override
	public void onClosed() {
	}
}
