package app.shark;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.security.SecureRandom;

import app.network.shark.SmCryptor;

/**
 * The prefs of a shark instance and the codec for the values it keeps encrypted there (SM4 with a
 * key made once per install).
 */
public class Storage {
    public PrefsWrapper prefs;
    public String secret;
    public Codec codec;
    public Codec cryptor;

    public Storage(PrefsWrapper prefs) {
        this.prefs = prefs;
        String key = prefs.preferences.getString("key_sk", null);
        if (TextUtils.isEmpty(key)) {
            byte[] bytes = new byte[8];
            new SecureRandom().nextBytes(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b));
            }
            key = sb.toString();
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("key_sk", key);
            prefs.commit(edit);
        }
        this.secret = key;
        this.codec = new Codec();
        this.cryptor = this.codec;
    }

    public class Codec {
        public Object settings;

        public String encrypt(byte[] data) {
            return encode(data);
        }

        /** SM4 under the storage key, as Base64; null if encryption fails. */
        public String encode(byte[] data) {
            byte[] out = SmCryptor.sm4Encrypt(secret.getBytes(), data);
            return out == null ? null : Base64.encodeToString(out, Base64.NO_WRAP);
        }

        /** The bytes encode stored; null for an empty or unreadable value. */
        public byte[] decode(String value) {
            return decrypt(secret.getBytes(), value);
        }

        public String decrypt(String key, String value) {
            byte[] out = decrypt(key.getBytes(), value);
            return out == null ? null : new String(out);
        }

        private byte[] decrypt(byte[] key, String value) {
            if (TextUtils.isEmpty(value)) {
                return null;
            }
            try {
                return SmCryptor.sm4Decrypt(key, Base64.decode(value, Base64.NO_WRAP));
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
    }
}
