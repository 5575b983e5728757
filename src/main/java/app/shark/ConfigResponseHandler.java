/*
 * Handles a pushed server configuration and returns an acknowledgement. The new SCSharkConf
 * replaces the one held by ConnectionKeeper, and is then serialized, encrypted, written to
 * preferences under key_s_c and normalized. The acknowledgement carries the config's hash and
 * info. A null response yields null instead of an acknowledgement.
 */
package app.shark;

import Protocol.MBase.SCSharkConf;
import Protocol.MBase.SharkConfAck;

import android.content.SharedPreferences;

import com.qq.taf.jce.JceStruct;

import app.crash.CommonUtils;
import app.shark.api.SharkListener;
import app.keepalive.ConnectionKeeper;
import kotlin.Triple;

/**
 * Stores a pushed SCSharkConf in ConnectionKeeper, persists it encrypted and answers with a SharkConfAck.
 */
public class ConfigResponseHandler implements SharkListener {
    public final ConnectionState impl;

    public ConfigResponseHandler(ConnectionState connState) {
        this.impl = connState;
    }

    @Override
    public Triple<Long, Integer, JceStruct> handleResponse(int cmd, long hashId, int extra, JceStruct jceResponse) {
        SharkConfAck result;
        if (jceResponse == null) {
            return null;
        }
        // Any other JceStruct type throws ClassCastException here.
        SCSharkConf sharkConfig = (SCSharkConf) jceResponse;
        ConnectionKeeper keepAlive = this.impl.keeper;

        if (sharkConfig != null) {
            // The ConnectionKeeper monitor keeps the config swap, the stored copy and normalization
            // together.
            synchronized (keepAlive) {
                keepAlive.config = sharkConfig;
                Storage storage = keepAlive.settings.storage;
                byte[] data = CommonUtils.structToBytes(sharkConfig);
                // If serialization or encryption yields null, the stored copy keeps its old value
                // while the in-memory config is already replaced.
                if (data != null) {
                    String encrypted = storage.cryptor.encrypt(data);
                    if (encrypted != null) {
                        PrefsWrapper prefs = (PrefsWrapper) storage.prefs;
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("key_s_c", encrypted);
                        prefs.commit(editor);
                    }
                }
                keepAlive.normalizeConfig(keepAlive.config);
            }
        }
        result = new SharkConfAck();
        result.hash = sharkConfig.hash;
        result.info = sharkConfig.info;
        // The triple holds the caller's hashId, 1101 and the acknowledgement.
        return new Triple<>(hashId, 1101, result);
    }
}
