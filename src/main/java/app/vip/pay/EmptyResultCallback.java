package app.vip.pay;

import org.json.JSONObject;

import sdk.base.core.service.api.module.http.JsonCallback;

public final class EmptyResultCallback implements JsonCallback {
    @Override
    public void onResult(int resultCode, JSONObject jSONObject) {
        // Any call throws NullPointerException, whatever the result.
        throw null;
    }
}
