/*
 * Storage entry points: named preference stores, database registration by name, and
 * table-operation handles.
 */
package app.storage;

public interface DbProvider {
    PrefsStore getPrefs(String name);

    void openDb(boolean useEncrypt, String name, String tableName, int version, DbCallback callback);

    DbOperations getDb(String name);
}
