/*
 * Turns the VIP app response into a PrivilegeConfig, hands it to the waiting caller through the
 * shared AtomicReference, then releases the CountDownLatch. Parsing reads the timestamp as the
 * version and builds an AppModel for each "vip_app" entry. It attaches each "right" entry to the
 * apps whose record id matches its app id, then sorts each app's privileges by rank.
 */
package app.vip.pay;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.vipcenter.privilege.AppModel;
import app.vipcenter.privilege.PrivilegeConfig;
import app.vipcenter.privilege.PrivilegeModel;

/**
 * 服务器上拉取到VipApp时回调
 */
public final class VipAppCallback implements GiftRequester.GiftResultCallback {

	public final AtomicReference resultRef;
	public final CountDownLatch latch;

	public VipAppCallback(AtomicReference resultRef, CountDownLatch latch) {
		this.resultRef = resultRef;
		this.latch = latch;
	}

	@Override
	public void onResult(int rspCode, String obj) {
		// A config is stored on every call, even on failure, so the waiter reads resultCode
		// instead of finding null.
		PrivilegeConfig cfg = parseConfig(rspCode, obj);
		resultRef.set(cfg);
		latch.countDown();
	}

	private static PrivilegeConfig parseConfig(int rspCode, String obj) {
		PrivilegeConfig config = new PrivilegeConfig();
		config.resultCode = rspCode;

		// Any non-zero code returns a config that holds only that code.
		if (rspCode == 0) {
			// parse json
			try {
				JSONObject jsonObject = new JSONObject(obj);
				config.version = jsonObject.getLong("timestamp");

				JSONArray vipApp = jsonObject.getJSONArray("vip_app");
				for (int i = 0; i < vipApp.length(); i++) {
					JSONObject jo = vipApp.getJSONObject(i);
					AppModel model = VipDataParser.parseVipApp(jo);
					config.appModels.add(model);
				}
				// 把特权挂到对应的App下
				JSONArray rights = jsonObject.getJSONArray("right");
				for (int j = 0; j < rights.length(); j++) {
					JSONObject jo = rights.getJSONObject(j);
					PrivilegeModel pm = VipDataParser.parseVipRight(jo);
					// A right joins every app with a matching record id, so it may land in several
					// apps or in none.
					for (AppModel model : config.appModels) {
						if (model.recordId == pm.appId) {
							model.privileges.add(pm);
						}
					}
				}

				for (AppModel appModel : config.appModels) {
					Collections.sort(appModel.privileges, new RightRankComparator());
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return config;
	}

}
