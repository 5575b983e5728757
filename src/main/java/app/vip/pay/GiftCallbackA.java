package app.vip.pay;

import com.qq.taf.jce.JceStruct;

import app.jce.PushListener;
/**
 * Any call to onFinish throws NullPointerException, whatever the result.
 */
public final class GiftCallbackA implements PushListener {
    @Override
    public void onPush(int resultCode, int cmd, int err, int sequenceId, JceStruct jceStruct) {
        throw null;
    }
}
