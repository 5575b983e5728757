/*
 * Hashes a key's UTF-8 bytes with MD5 and writes each of the 16 digest bytes as two lowercase hex
 * digits (%02x), giving a fixed 32-character name. A runtime without MD5 raises
 * IllegalStateException instead.
 */
package cache;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Names cache files: the MD5 of a key, in lowercase hex.
 */
public class CacheUtils {
    public static String hashKey(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
