package app.shark;

/**
 * Callback for status notifications.
 */
public abstract class StatusCallback {
	public StatusCallback() {
	}


	/**
	 * Called with the message type, status text and account id.
	 */
	public abstract void onStatus(int msgType, String status, String accountId);
}
