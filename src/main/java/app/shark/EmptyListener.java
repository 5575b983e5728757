/*
 * Error callback that ignores every error; the session argument is not kept.
 */
package app.shark;

import app.jce.ErrorCallback;

public class EmptyListener implements ErrorCallback {

	public EmptyListener(SharkSession sharkSession) {
	}


	@Override
	public void onError(int sessionId, String reason) {
	}
}
