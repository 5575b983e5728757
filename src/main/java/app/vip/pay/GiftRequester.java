/*
 * Sends the gift id in an IntValueStruct through the NetworkApi client and expects a
 * TextValueStruct back. The push reply becomes a GiftResultCallback result: 0 with the reply's
 * message, or -1 with null. With a null callback the request is still sent, but nothing is
 * reported.
 */
package app.vip.pay;

import com.qq.taf.jce.JceStruct;

import service.ServiceLocator;
import service.api.NetworkApi;
import app.jce.PushListener;
/**
 * Sends requests to the vip gift api.
 */
public class GiftRequester {

    public void requestGift(final GiftResultCallback callback, int giftId) {

        IntValueStruct req = new IntValueStruct();
        req.value = giftId;

        ServiceLocator.get(NetworkApi.class).getClient().sendWithTimeout(
                171,
                req,
                new TextValueStruct(),
                0,
                new PushListener() {
                    @Override
                    public void onPush(int resultCode, int cmd, int err, int sequenceId, JceStruct rsp) {

                        // A transport error or a missing reply gives -1. Otherwise a nonzero
                        // response code also gives -1, so only code 0 delivers the message.
                        if (err != 0 || rsp == null) {
                            if (callback != null) {
                                callback.onResult(-1, null);
                            }
                        } else {
                            TextValueStruct response = (TextValueStruct) rsp;
                            if (callback == null) {
                                return;
                            }
                            if (response.code != 0) {
                                callback.onResult(-1, null);
                            } else {
                                callback.onResult(0, response.message);
                            }
                        }
                    }
                },
                8000L);
    }

    public interface GiftResultCallback {
        void onResult(int result, String message);
    }
}
