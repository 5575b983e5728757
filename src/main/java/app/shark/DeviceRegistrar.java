/*
 * Keeps the device's registration id and decides when to send a registration request. The
 * constructor loads the saved id and, when the guid feature is on, sends command 15081, whose
 * response SharkAckHandler turns into a forced checkAndReport. checkAndReport builds the current
 * CSRegist and sends it as a RegistRequest. RegisterCallback then calls saveRegist, which marks
 * the registrar registered and persists the mode, the id and the encoded request. State is held in
 * volatile fields and in the session's preferences storage.
 */
package app.shark;

import Protocol.MShark.CSRegist;
import Protocol.MShark.RegistPush;
import Protocol.MShark.RegistRequest;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.crash.CommonUtils;
import app.eventbus.NetUtils;
import app.shark.api.SharkEnvironment;
import app.util.AppUtils;

public class DeviceRegistrar {
	/** Receives the result of a registration and the id the server issued. */
	public interface Callback {
		void onRegistResult(int requestId, int type, int code, String registId);
	}

	/**
	 * True only once a server-issued id has been loaded or saved; a local fallback id leaves it
	 * false, so needsRegist keeps returning true.
	 */
	public volatile boolean registered = false;
	/**
	 * 设备注册ID
	 */
	public volatile String deviceId = "";

	/**
	 * Wall-clock millis of the last in-memory check; 0 means no check yet in this instance, and
	 * checkAndReport then starts the window from now.
	 */
	public volatile long lastCheckTime = 0L;

	/**
	 * 身份key
	 */
	public int mode = 0;
	public SharkSession host;

	public DeviceRegistrar(Context context, SharkSession host, int mode) {
		this.host = host;
		this.mode = mode;

		// loadState reads host.state, so host must be assigned first.
		loadState();

		SharkImpl impl = this.host.impl;
		// Command 15081 is sent only with guid enabled; its response reaches checkAndReport with
		// forceReport true through SharkAckHandler.
		if (impl.config.guidEnabled) {
			SharkAckHandler handler = new SharkAckHandler(this);
			impl.sendRequest(0L, 15081, new RegistPush(), 0, handler);
		}
	}

	/**
	 * Replaces a null imei with an empty string; other null fields are left as they are.
	 */
	public static CSRegist getRegist(SharkEnvironment state) {
		CSRegist request = state.buildRegist();
		if (request.imei == null) {
			request.imei = "";
		}

		return request;
	}

	/**
	 * Does nothing for an empty id. Otherwise it sets the in-memory id and flag, persists the mode
	 * under key_lst, saves and publishes the id, and finally stores the serialized, encoded
	 * request under key_g_i, which checkAndReport decodes to compare against the current device.
	 * If serialization or encoding yields null, the earlier steps stand and key_g_i keeps its old
	 * value.
	 */
	public static void saveRegist(DeviceRegistrar self, String deviceId, CSRegist request, boolean startUpdate) {
		if (!TextUtils.isEmpty(deviceId)) {
			self.deviceId = deviceId;
			self.registered = true;

			PrefsWrapper modePrefs = (PrefsWrapper) self.host.state.storage.prefs;
			SharedPreferences.Editor modeEdit = modePrefs.edit();
			modeEdit.putInt("key_lst", self.mode);
			modePrefs.save(modeEdit);

			self.host.state.saveId(deviceId, startUpdate);
			self.host.state.publishId(deviceId);

			Storage storage = self.host.state.storage;
			byte[] data = null;
			String value = null;
			if (request != null) {
				data = CommonUtils.structToBytes(request);
				if (data != null) {
					value = storage.codec.encode(data);
					if (value != null) {
						PrefsWrapper prefs = (PrefsWrapper) storage.prefs;
						SharedPreferences.Editor edit = prefs.edit();
						edit.putString("key_g_i", value);
						prefs.save(edit);
					}
				}
			}
		}
	}

	/**
	 * Returns true as soon as any compared field differs, and false only when every field and the
	 * user id match; checkAndReport sends a report on true.
	 */
	public static boolean isSameDevice(CSRegist a, CSRegist b) {
		boolean result = true;

		if (isDifferent(a.imei, b.imei)) {
		} else if (isDifferent(a.imsi, b.imsi)) {
		} else if (isDifferent(a.imsi_2, b.imsi_2)) {
		} else if (isDifferent(a.imsi_op, b.imsi_op)) {
		} else if (isDifferent(a.mac, b.mac)) {
		} else if (isDifferent(a.qq, b.qq)) {
		} else if (isDifferent(a.phone, b.phone)) {
		} else if (isIntDifferent(a.product, b.product)) {
		} else if (isDifferent(a.lc, b.lc)) {
		} else if (isIntDifferent(a.buildno, b.buildno)) {
		} else if (isDifferent(a.channelid, b.channelid)) {
		} else if (isIntDifferent(a.platform, b.platform)) {
		} else if (isIntDifferent(a.subplatform, b.subplatform)) {
		} else if (a.isbuildin != b.isbuildin) {
		} else if (isDifferent(a.pkgname, b.pkgname)) {
		} else if (isDifferent(a.ua, b.ua)) {
		} else if (isIntDifferent(a.sdkver, b.sdkver)) {
		} else if (isDifferent(a.androidid, b.androidid)) {
		} else if (isIntDifferent(a.lang, b.lang)) {
		} else if (isIntDifferent(a.simnum, b.simnum)) {
		} else if (isDifferent(a.cpu, b.cpu)) {
		} else if (isDifferent(a.cpu_abi2, b.cpu_abi2)) {
		} else if (isDifferent(a.cpufreq, b.cpufreq)) {
		} else if (isIntDifferent(a.cpunum, b.cpunum)) {
		} else if (isDifferent(a.resolution, b.resolution)) {
		} else if (isTimeChanged(a.ram, b.ram)) {
		} else if (isTimeChanged(a.rom, b.rom)) {
		} else if (isTimeChanged(a.sdcard, b.sdcard)) {
		} else if (isTimeChanged(a.inner_storage, b.inner_storage)) {
		} else if (isDifferent(a.build_brand, b.build_brand)) {
		} else if (isDifferent(a.build_version_incremental, b.build_version_incremental)) {
		} else if (isDifferent(a.build_version_release, b.build_version_release)) {
		} else if (isDifferent(a.version, b.version)) {
		} else if (isIntDifferent(a.extSdkVer, b.extSdkVer)) {
		} else if (isDifferent(a.pkgkey, b.pkgkey)) {
		} else if (isDifferent(a.manufactory, b.manufactory)) {
		} else if (isIntDifferent(a.cam_pix, b.cam_pix)) {
		} else if (isIntDifferent(a.front_cam_pix, b.front_cam_pix)) {
		} else if (isDifferent(a.product_device, b.product_device)) {
		} else if (isDifferent(a.product_board, b.product_board)) {
		} else if (isDifferent(a.build_product, b.build_product)) {
		} else if (isDifferent(a.rom_fingerprint, b.rom_fingerprint)) {
		} else if (isDifferent(a.product_lanuage, b.product_lanuage)) {
		} else if (isDifferent(a.product_region, b.product_region)) {
		} else if (isDifferent(a.build_radiover, b.build_radiover)) {
		} else if (isDifferent(a.board_platform, b.board_platform)) {
		} else if (isDifferent(a.board_platform_mtk, b.board_platform_mtk)) {
		} else if (isDifferent(a.screen_pdi, b.screen_pdi)) {
		} else if (isDifferent(a.romname, b.romname)) {
		} else if (isDifferent(a.romversion, b.romversion)) {
		} else if (isDifferent(a.kernel_ver, b.kernel_ver)) {
		} else if (a.isdual != b.isdual) {
		} else if (isIntDifferent(a.app_build_type, b.app_build_type)) {
		} else if (isDifferent(a.rom_manufactory_version, b.rom_manufactory_version)) {
		} else if (isDifferent(a.insideCid, b.insideCid)) {
		} else if (isDifferent(a.outsideCid, b.outsideCid)) {
		} else if (isDifferent(a.imei1, b.imei1)) {
		} else if (isDifferent(a.imei2, b.imei2)) {
		} else if (isDifferent(a.meid, b.meid)) {
		} else if (isDifferent(a.deviceId1, b.deviceId1)) {
		} else if (isDifferent(a.deviceId2, b.deviceId2)) {
		} else if (isDifferent(a.deviceId3, b.deviceId3)) {
		} else if (isDifferent(a.deviceId4, b.deviceId4)) {
		} else if (isDifferent(a.token, b.token)) {
		} else {
			// Reached only when all fields above match. The user ids count as equal when both are
			// empty or both are non-empty and equal, and only then is the result false; unlike
			// isDifferent, an empty id on either side against a non-empty one counts as a change.
			String userIdA = a.userId;
			String userIdB = b.userId;
			if (TextUtils.isEmpty(userIdA) ? TextUtils.isEmpty(userIdB) : !TextUtils.isEmpty(userIdB) ? userIdA.equals(userIdB) : false) {
				result = false;
			}
		}

		return result;
	}

	public static boolean isIntDifferent(int a, int b) {
		return a != b;
	}

	/**
	 * Asymmetric: an empty a never differs. Examples: ("", "x") gives false, ("x", "") gives true,
	 * ("x", "y") gives true, and ("x", "x") gives false.
	 */
	public static boolean isDifferent(String a, String b) {
		boolean result = false;
		if (TextUtils.isEmpty(a)) {
			// Keep result as false
		} else if (TextUtils.isEmpty(b)) {
			result = true;
		} else {
			result = !a.equals(b);
		}
		return result;
	}

	/**
	 * With guid enabled and needsRegist true, the whole block is skipped and nowRegist stays null,
	 * so nothing is sent. Unforced calls pass a 60-minute in-memory gate and a 720-minute
	 * persisted gate. Forced calls reset both gates and always build a request.
	 */
	public void checkAndReport(boolean forceReport, String rc4IP) {
		boolean needCheckTime = false;

		if (host.impl.config.guidEnabled) {
			needCheckTime = needsRegist();
		}

		boolean autoReport = needCheckTime;
		CSRegist nowRegist = null;
		if (!autoReport) {
			long now = System.currentTimeMillis();

			boolean needReport = false;
			if (!forceReport) {
				// The first unforced call only records the time and goes on to the persisted
				// check. Later calls return early unless isOlderThanMinutes reports the 60-minute
				// window has passed, in which case the time is reset.
				if (lastCheckTime <= 0) {
					lastCheckTime = now;
				} else if (NetUtils.isOlderThanMinutes(now, this.lastCheckTime, 60)) {
					lastCheckTime = now;
				} else {
					needReport = false;
					return;
				}

				Storage storage = host.state.storage;
				PrefsWrapper prefs = (PrefsWrapper) storage.prefs;
				String string = prefs.preferences.getString("key_gd_ck_tm", "");
				// The stored check time is encrypted; a value that doesn't parse as a long leaves
				// savedTime at 0.
				String timeStr = storage.codec.decrypt(storage.secret, string);
				long savedTime = 0L;
				try {
					savedTime = Long.parseLong(timeStr);
				} catch (Exception e) {
				}

				// With no saved time, now is stored and no report goes out, so the first report
				// waits a full 720-minute window. Once the saved time is older than that window,
				// it is refreshed and a report is built.
				if (savedTime <= 0) {
					needReport = false;
					
					host.state.saveCheckTime(now);
				} else if (!NetUtils.isOlderThanMinutes(now, savedTime, 720)) {
					needReport = false;
				} else {
					host.state.saveCheckTime(now);
					needReport = true;
				}
			} else {
				// A forced call updates both timers and skips both gates.
				lastCheckTime = now;

				host.state.saveCheckTime(now);
				needReport = true;
			}

			if (!needReport) {
				
			} else {
				nowRegist = getRegist(host.state);
				// A non-empty rc4IP skips the comparison, so the fresh struct is sent with rc4IP
				// as its extra.
				if (!TextUtils.isEmpty(rc4IP)) {
				} else {
					boolean needSend = false;

					CSRegist r2 = null;
					Storage storage = host.state.storage;
					PrefsWrapper prefs = (PrefsWrapper) storage.prefs;
					String string = prefs.preferences.getString("key_g_i", "");
					// key_g_i holds the last struct saved by saveRegist; when decoding yields no
					// bytes, the request is always sent.
					byte[] bs = storage.codec.decode(string);
					CSRegist nowRegist2 = null;
					if (bs != null && bs.length > 0) {
						nowRegist2 = new CSRegist();
						nowRegist2 = (CSRegist) CommonUtils.parseJceStruct(bs, nowRegist2, false);
					}

					if (nowRegist2 != null) {
						// A changed field triggers a send. With nothing changed, a send still
						// happens when the local id and the device id are both non-empty and
						// differ.
						if (isSameDevice(nowRegist, nowRegist2)) {
							needSend = true;
						} else {
							String localId = host.state.getLocalId();
							String currentDeviceId = getDeviceId();
							if (!TextUtils.isEmpty(localId) && !TextUtils.isEmpty(currentDeviceId)
									&& !localId.equals(currentDeviceId)) {
								needSend = true;
							}
						}
					} else {
						needSend = true;
					}
					if (needSend) {
						
					} else {
						// r2 is never assigned and stays null, so an unchanged device with
						// matching ids leaves nowRegist null and the method returns before
						// sending.
						nowRegist = r2;
					}
				}
			}
		}
		if (nowRegist == null) {
			return;
		}
		// RegisterCallback keeps nowRegist so that saveRegist stores the struct that was actually
		// sent; the request goes out as command 2 with a 60000 ms argument.
		RegistRequest msg = new RegistRequest();
		msg.regist = nowRegist;
		msg.deviceId = getDeviceId();
		msg.localId = host.state.getLocalId();
		msg.extra = rc4IP;
		host.impl.submitSimpleRequest(2, msg, null, 0, new RegisterCallback(this, nowRegist), 60000L);
	}

	/**
	 * @return false: 已经拿到注册结果了; true: 没拿到注册结果
	 */
	public boolean needsRegist() {
		// True while there is no id at all or only a local one; only loadState and saveRegist set
		// registered.
		if (TextUtils.isEmpty(getDeviceId())) {
			return true;
		}

		if (!this.registered) {
			return true;
		}
		return false;
	}

	/**
	 * @return 返回deviceId
	 */
	public String getDeviceId() {
		// Never returns null: a null field gives an empty string, and a non-empty id is rebuilt
		// through AppUtils.newBuilderOf with an empty suffix.
		String id;
		if (deviceId != null) {
			id = deviceId;
		} else {
			id = "";
		}

		if (!TextUtils.isEmpty(id)) {
			StringBuilder builder = AppUtils.newBuilderOf(id);
			builder.append("");
			id = builder.toString();
		}

		return id;
	}

	/**
	 * Prefers the server-issued id. Without one, it falls back to the local id, or an empty
	 * string, and leaves registered false until saveRegist succeeds.
	 */
	public void loadState() {
		deviceId = host.state.getRegisteredId();
		if (!TextUtils.isEmpty(deviceId)) {
			registered = true;
		} else {
			registered = false;

			deviceId = host.state.getLocalId();
			if (deviceId == null) {
				deviceId = "";
			}
		}
	}

	/**
	 * Compares the long fields ram, rom, sdcard and inner_storage exactly, so any change in them
	 * counts as a difference.
	 */
	public static boolean isTimeChanged(long a, long b) {
		return a != b;
	}

}
