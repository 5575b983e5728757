/*
 * Handles the activity-list response. When the request succeeds with data.success true and
 * data.code 0, it stores data.list in the shared AtomicReference. It then reports the outcome and
 * releases the latch.
 */
package app.vip.pay;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;

import app.vip.model.SdkUtils;
import sdk.common.adapt.service.request.ResponseCallback;
public final class ResultCallback implements ResponseCallback {
    public final AtomicReference result;
    public final CountDownLatch latch;

    public ResultCallback(AtomicReference atomicReference, CountDownLatch countDownLatch) {
        this.result = atomicReference;
        this.latch = countDownLatch;
    }

    @Override
    public void onResult(int i, JSONObject jSONObject) {
        // The report params are getActivity, the result code, and data.code when parsing got that
        // far, for example [getActivity, 0, 0] on success.
        List<String> params = new ArrayList<String>();
        params.add("getActivity");
        params.add(String.valueOf(i));
        if (i == 0 && jSONObject != null) {
            try {
                JSONObject data = jSONObject.getJSONObject("data");
                boolean success = data.getBoolean("success");
                int code = data.getInt("code");
                params.add(String.valueOf(code));
                if (success && code == 0) {
                    JSONArray list = data.getJSONArray("list");
                    this.result.set(list);
                }
            } catch (Exception e) {
            }
        }
        SdkUtils.updatePlatformCache(278243, params);
        // Counted down last and on every path, parse failures included, so a waiter is released
        // even when nothing was stored, and only after any set.
        this.latch.countDown();
    }
}
