/*
 * Lifecycle hooks for database creation and for version upgrades or downgrades; the database is
 * passed untyped.
 */
package app.storage;

public interface DbCallback {
    void onCreate(Object db);

    void onUpgrade(Object db, int version, int newVersion);

    void onDowngrade(Object db, int version, int newVersion);
}
