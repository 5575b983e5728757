/*
 * Forwards session errors to SharkSession.reportError only while the guid feature is disabled;
 * with it enabled, errors are dropped.
 */
package app.shark;

import app.jce.ErrorCallback;

public class ErrorListener implements ErrorCallback {
	public final SharkSession owner;

	public ErrorListener(SharkSession owner) {
		this.owner = owner;
	}


	@Override
	public void onError(int sessionId, String reason) {
		if (!owner.impl.config.guidEnabled) {
			SharkSession.reportError(owner, sessionId);
		}
	}
}
