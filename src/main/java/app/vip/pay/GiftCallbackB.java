package app.vip.pay;

import com.qq.taf.jce.JceStruct;

import sdk.base.core.service.api.module.shark.SharkFinishCallback;

/**
 * Any call to onFinish throws NullPointerException, whatever the result.
 */
public final class GiftCallbackB implements SharkFinishCallback {
    @Override
    public void onFinish(int resultCode, int cmd, int err, int sequenceId, JceStruct jceStruct) {
        throw null;
    }
}
