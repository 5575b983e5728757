package app.shark;

import app.shark.api.OnErrorListener;

public class EmptyListener implements OnErrorListener {

	public EmptyListener(SharkSession sharkSession) {
	}


	/**
	 * Ignores every error; the session passed in is not kept.
	 */
	@Override
	public void onError(int sessionId, String reason) {
	}
}
