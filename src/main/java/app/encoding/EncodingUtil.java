/*
 * Turns a string into its UTF-8 bytes; a null string throws NullPointerException.
 */
package app.encoding;

import java.nio.charset.StandardCharsets;

public final class EncodingUtil {
    public static byte[] toBytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
