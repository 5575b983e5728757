/*
 * Holds one shark instance's device state. The constructor opens a private prefs file named after
 * the shark package and wraps it in Storage, whose codec saveCheckTime uses. Registration draws on
 * buildRegist and two ids in prefs: the server-issued one under key_gd and the local one under
 * key_lid. Address lists live only in memory in Store, and Reporter and reportError only write log
 * lines.
 */
package app.shark.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import Protocol.MShark.CSRegist;
import app.config.DeviceConstants;
import app.log.LogUtil;
import app.network.shark.SharkPackageInfo;
import app.shark.PrefsWrapper;
import app.shark.Storage;

/**
 * What a shark instance keeps about its device and server: the encrypted prefs, the server
 * flavour, the registration ids and the stored address lists.
 */
public class SharkEnvironment {
    public static final String TAG = "SharkEnvironment";
    public Storage storage;
    public SharkPackageInfo platform;
    public SharkPackageInfo serverInfo;
    public Reporter reporter = new Reporter();
    public Store store = new Store();

    public SharkEnvironment(Context context, String sharkPkg) {
        // Each sharkPkg gets its own file, for example "shark_abc" for package abc, so instances
        // share neither ids nor the storage key; building Storage creates and commits that key on
        // first use.
        this.storage = new Storage(new PrefsWrapper(context.getSharedPreferences("shark_" + sharkPkg, Context.MODE_PRIVATE)));
        this.platform = new SharkPackageInfo();
        // serverInfo and platform are one object, so a change made through either is seen through
        // both.
        this.serverInfo = this.platform;
    }

    /** The device profile sent with registration (cmd 2). */
    public CSRegist buildRegist() {
        CSRegist regist = new CSRegist();
        // Every field is read from DeviceConstants and Build at call time, so each call builds a
        // fresh profile from their current values.
        regist.imei = DeviceConstants.imei;
        regist.imsi = DeviceConstants.imsi;
        regist.mac = DeviceConstants.mac;
        regist.androidid = DeviceConstants.androidId;
        regist.meid = DeviceConstants.meid;
        regist.pkgname = app.crash.CommonUtils.application.getPackageName();
        regist.ua = Build.MODEL;
        regist.sdkver = Build.VERSION.SDK_INT;
        regist.build_brand = Build.BRAND;
        regist.manufactory = Build.MANUFACTURER;
        regist.build_version_release = Build.VERSION.RELEASE;
        regist.build_version_incremental = Build.VERSION.INCREMENTAL;
        regist.product_device = Build.DEVICE;
        regist.product_board = Build.BOARD;
        regist.build_product = Build.PRODUCT;
        regist.rom_fingerprint = Build.FINGERPRINT;
        return regist;
    }

    public void saveId(String id, boolean startUpdate) {
        // The id goes in plain text under key_gd with apply, so getRegisteredId sees it at once
        // while the disk write happens later.
        SharedPreferences.Editor edit = prefs().edit();
        edit.putString("key_gd", id);
        prefs().save(edit);
    }

    public void publishId(String id) {
        LogUtil.info(TAG, "guid: " + id);
    }

    /** The server-issued id, or null before the first registration. */
    public String getRegisteredId() {
        return prefs().preferences.getString("key_gd", null);
    }

    /** An id made on this device once and kept, used until the server issues one. */
    public String getLocalId() {
        String id = prefs().preferences.getString("key_lid", null);
        if (TextUtils.isEmpty(id)) {
            // A random UUID without hyphens, 32 hex characters; apply makes it visible in memory
            // at once, so a later call in the same process reads it back instead of making
            // another.
            id = UUID.randomUUID().toString().replace("-", "");
            SharedPreferences.Editor edit = prefs().edit();
            edit.putString("key_lid", id);
            prefs().save(edit);
        }
        return id;
    }

    public void saveCheckTime(long time) {
        SharedPreferences.Editor edit = prefs().edit();
        // Unlike the ids, the time is stored SM4-encrypted as Base64; if encryption fails the
        // codec returns null, and putString with null removes the key.
        edit.putString("key_gd_ck_tm", storage.cryptor.encrypt(String.valueOf(time).getBytes()));
        prefs().save(edit);
    }

    /** Stores an address list under key until expireTime; a null list clears it. */
    public void put(String key, long expireTime, List<String> list) {
        // A null list removes the key; a non-null empty list is stored, but IpListEntry.isValid
        // reports it invalid.
        if (list == null) {
            store.entries.remove(key);
        } else {
            store.entries.put(key, new IpListEntry(list, expireTime));
        }
    }

    public void reportError(int cmd, int code) {
        LogUtil.error(TAG, "cmd " + cmd + " failed: " + code);
    }

    private PrefsWrapper prefs() {
        return storage.prefs;
    }

    /** The stored address lists by key. */
    public static class Store {
        /**
         * A ConcurrentHashMap, so put and readers of getEntries may run on different threads;
         * getEntries hands out this live map.
         */
        public final Map<String, IpListEntry> entries = new ConcurrentHashMap<>();

        public Map<String, IpListEntry> getEntries() {
            return entries;
        }
    }

    /** Logs each request as it is queued. */
    public static class Reporter {
        public void report(int seq, int cmd, long timeout, Object extra, boolean retry, boolean urgent, String apiName) {
            LogUtil.debug(TAG, "queue seq " + seq + " cmd " + cmd + " timeout " + timeout + (urgent ? " urgent" : "") + (apiName != null ? " api " + apiName : ""));
        }

        public void logEvent(String source, int cmd, int seq, Object extra, int code) {
            LogUtil.debug(TAG, source + " cmd " + cmd + " seq " + seq + " code " + code);
        }
    }
}
