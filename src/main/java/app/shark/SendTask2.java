/*
 * Runs as a counted task to hand one response to the listener stored in a PendingRequest. The five
 * values reach the listener in the same order either way. The decoded path fills the request's own
 * response struct through CommonUtils.parseJceStruct. The owner constructor argument is not
 * stored.
 */
package app.shark;

import com.qq.taf.jce.JceStruct;

import app.crash.CommonUtils;
import app.jce.PushListener;
import app.shark.api.RawResponseCallback;

/**
 * Delivers a response to a pending request's callback: the raw bytes to a
 * {@link RawResponseCallback}, otherwise the payload decoded into the request's
 * response struct.
 */
public class SendTask2 extends CountedTask {
	public final SharkProcessProxy.PendingRequest callbackInfo;
	public final int code;
	public final int subcode;
	public final int retryCount;
	public final int flags;
	public final byte[] payload;

	public SendTask2(SharkProcessProxy owner, SharkProcessProxy.PendingRequest callbackInfo, int code, int subcode, int retryCount, int flags, byte[] payload) {
		super();
		this.callbackInfo = callbackInfo;
		this.code = code;
		this.subcode = subcode;
		this.retryCount = retryCount;
		this.flags = flags;
		this.payload = payload;
	}

	
	@Override
	public void doWork() {
		// encryptInfo holds the request's listener; the instanceof check decides between raw and
		// decoded delivery.
		PushListener onResponse = callbackInfo.encryptInfo;

		if (onResponse instanceof RawResponseCallback) {
			RawResponseCallback info = (RawResponseCallback) onResponse;
			info.onRawResponse(code, subcode, retryCount, flags, payload);
		} else {
			SharkProcessProxy.PendingRequest callbackInfo = this.callbackInfo;
			JceStruct info2 = (JceStruct) callbackInfo.response;
			JceStruct jceStruct = CommonUtils.parseJceStruct(payload, info2, false);
			callbackInfo.encryptInfo.onPush(code, subcode, retryCount, flags, jceStruct);
		}
	}
}
