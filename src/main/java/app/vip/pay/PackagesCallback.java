/*
 * Receives the rights-package response and stores the "packages" array in the shared
 * AtomicReference when the payload reports success with code 0. It then sends a report and
 * releases the CountDownLatch. A caller holding the same reference and latch waits on the latch
 * and then reads the reference, which stays unchanged on any failure.
 */
package app.vip.pay;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;

import app.vip.model.SdkUtils;
import sdk.common.adapt.service.request.ResponseCallback;
/**
 * 权益包拉取回来之后的回调方法
 */
public final class PackagesCallback implements ResponseCallback {
    public final AtomicReference resultRef;
    public final CountDownLatch latch;

    public PackagesCallback(AtomicReference resultRef, CountDownLatch latch) {
        this.resultRef = resultRef;
        this.latch = latch;
    }
    
    @Override
    public void onResult(int rspCode, JSONObject response) {
        // Report fields are a fixed tag, the transport code and, if the data object was reached,
        // its inner code; transport 0 with data code 5 gives ["getRightPack","0","5"] and stores
        // no result.
        ArrayList<String> ds = new ArrayList<String>();
        ds.add("getRightPack");
        ds.add(String.valueOf(rspCode));

        try {
            if (rspCode == 0 && response != null) {
                JSONObject jObj = response.getJSONObject("data");
                boolean success = jObj.getBoolean("success");
                int respCode = jObj.getInt("code");
                ds.add(String.valueOf(respCode));
                if (success && respCode == 0) {
                    JSONArray pks = jObj.getJSONArray("packages");
                    resultRef.set(pks);
                }
            }
        } catch (Exception e) {
        }

        // The report and the release run on every path, because parse errors are swallowed above.
        SdkUtils.updatePlatformCache(278243, ds);
        // Counting down last means the waiter is released only after any result has been stored.
        latch.countDown();
    }
}
