/*
 * ResponseCallback whose onResult throws a NullPointerException on every call, whatever its
 * arguments are.
 */
package app.vip.pay;

import org.json.JSONObject;

import sdk.common.adapt.service.request.ResponseCallback;
public final class EmptyResultCallback implements ResponseCallback {
    @Override
    public void onResult(int resultCode, JSONObject jSONObject) {
        throw null;
    }
}
