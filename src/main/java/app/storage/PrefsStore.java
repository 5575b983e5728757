/*
 * Key-value store of strings and ints, read with a caller-supplied default.
 */
package app.storage;

public interface PrefsStore {
    boolean putString(String key, String value);

    String getString(String key, String defaultValue);

    boolean putInt(String key, int value);

    int getInt(String key, int defaultValue);
}
