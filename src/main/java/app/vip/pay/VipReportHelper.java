/*
 * Sends a VIP report request after merging in extra parameters cached per channel and object name
 * in the "VIP" preference store. A cached entry applies only while it is unexpired, when its
 * channel and object name match, and when its filter values all appear in the outgoing parameters.
 */
package app.vip.pay;

import android.text.TextUtils;

import service.ServiceLocator;
import sdk.common.adapt.service.RequestService;
import sdk.common.adapt.service.request.ResponseCallback;
import sdk.common.adapt.service.prefs.PrefStoreProvider;
import org.json.JSONArray;
import org.json.JSONObject;

public class VipReportHelper {

	public static void sendVipReport(int channel, String objId, String objName, JSONObject filter, String reportToken, int requestTime, ResponseCallback listener) {
		// appendParams is the same object as filter, so the merge changes the caller's JSONObject
		// in place. channel is used only for the cache lookup and is not sent.
		JSONObject appendParams = filter;
		mergeCachedParams(channel, objName, appendParams);
		ServiceLocator.get(RequestService.class).sendRequest(objId, objName, appendParams, reportToken, requestTime, listener);
	}

	public static void mergeCachedParams(int channel, String objName, JSONObject params) {
		// For example, channel 3 and objName "pay" give the key "vab_3_pay".
		String cacheKey = "vab_"+channel+"_"+objName;
		String cache = ServiceLocator.get(PrefStoreProvider.class).create("VIP").store.getString(cacheKey, "");
		if(!TextUtils.isEmpty(cache)) {
			try {
				JSONArray array = new JSONArray(cache);
				// Expected layout is [0] channel, [1] object name, [2] filter JSON, [3] parameters
				// JSON, with expiry in seconds as the last element. Entries with fewer than five
				// elements are left untouched.
				if(array.length() >=5 ) {
					// The expiry is stored in seconds, so it is scaled to milliseconds before
					// comparing with the clock. An expired entry is blanked so later lookups skip
					// it.
					long expireTime = Long.parseLong(array.getString(array.length() - 1)) * 1000L;
					if(expireTime < System.currentTimeMillis()) {
						ServiceLocator.get(PrefStoreProvider.class).create("VIP").saveString(cacheKey, "");
					} else {
						int cachedChannel = Integer.parseInt(array.optString(0));
						if(channel == cachedChannel) {
							String cachedObjName = array.optString(1);
							if(!TextUtils.isEmpty(cachedObjName) && cachedObjName.equals(objName)) {
								String filter = array.optString(2);
								boolean filterSatisfied = true;
								if(!TextUtils.isEmpty(filter)) {
									JSONObject filterObj = new JSONObject(filter);
									JSONArray keys = filterObj.names();
									for(int i = 0; keys != null && i<keys.length(); i++) {
										String filterKey = keys.getString(i);
										String optJson = filterObj.optString(filterKey);
										String dataVal = params.optString(filterKey);
										// A filter key with an empty value is ignored; otherwise
										// the parameter must be present and equal as a string. For
										// example, filter {"scene":"2"} passes for params
										// {"scene":"2"} but fails when scene is missing or "3".
										if(!TextUtils.isEmpty(optJson) && (TextUtils.isEmpty(dataVal) || !optJson.equals(dataVal))) {
											filterSatisfied = false;
										}
									}
								}
								if(filterSatisfied) {
									String appendParams = array.optString(3);
									JSONObject paramsObj = new JSONObject(appendParams);
									JSONArray paramsKeys = paramsObj.names();
									if(paramsKeys.length() > 0) {
										for(int i=0;i < paramsKeys.length();i++) {
											String pKey = paramsKeys.optString(i);
											// Cached values overwrite any parameter with the same
											// key.
											params.put(pKey, paramsObj.get(pKey));
										}
									}
								}
							}
						}
					}
				}
			} catch (Throwable e) {
				// A parse failure is printed and swallowed. Keys already copied stay in params,
				// and the request is still sent.
				e.printStackTrace();
			}
		}
	}

}
