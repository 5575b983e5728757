/*
 * Handles a pushed Jce response by first checking for a non-zero message id or no response, then
 * checking for a ResultStruct result of -1004.
 */
package app.vip.pay;

import com.qq.taf.jce.JceStruct;

import app.jce.PushListener;
/**
 * Jce回调处理
 */
public final class JceResponseCallback implements PushListener {
	@Override
	public void onPush(int type, int groupId, int msgId, int tag, JceStruct response) {
		if (msgId != 0 || response == null) {
			throw null;
		}
		// The cast assumes any response reaching this point is a ResultStruct; another struct type
		// would raise ClassCastException.
		if (((ResultStruct) response).result == -1004) {
			throw null;
		}
		throw null;
	}

}
