/*
 * Implements DbProvider on top of the shared DbManager singleton and ProviderRegistry.
 * Construction publishes the application context to ContextHolder, which getPrefs passes to each
 * new PrefsStoreImpl and DbManager.getAuthority reads. getPrefs caches one store per name. openDb
 * builds a plain or encrypted database and registers it under the given name, and getDb returns a
 * cached DbClient for a name.
 */
package app.storage;

import android.text.TextUtils;

import app.vip.model.SdkUtils;
import app.storage.provider.DbManager;
import app.storage.provider.ProviderRegistry;

import backend.ContextHolder;
import backend.PrefsStoreImpl;
import backend.ProviderWrapper;

import com.tencent.ep.storage.api.ExtendableDB;
import com.tencent.ep.storage.api.ExtendableEncryptDB;

import java.util.HashMap;
import java.util.Objects;

public final class DbProviderImpl
        implements DbProvider {
    public DbManager manager;

    public DbProviderImpl() {
        ContextHolder.context = SdkUtils.getApplicationContext();
    }

    public PrefsStore getPrefs(String name) {
        if (manager == null) {
            manager = DbManager.Holder.instance;
        }

        DbManager current = manager;
        Objects.requireNonNull(current);
        final HashMap<String, PrefsStore> cache = DbManager.providerCache;
        // Holding the static cache's monitor makes lookup and insert atomic, so two threads asking
        // for the same name share one store.
        synchronized (cache) {
            PrefsStore store = cache.get(name);
            if (store == null) {
                store = new PrefsStoreImpl(ContextHolder.context, name);
                cache.put(name, store);
            }

            return store;
        }
    }

    /**
     * Empty or null names are rejected before any database is built; the built store is then
     * registered in ProviderRegistry under dbName, replacing any earlier entry with that name, so
     * later getProvider lookups find it.
     */
    public void openDb(boolean useEncrypt, String dbName, String tableName, int version, DbCallback callback) {
        if (TextUtils.isEmpty(dbName)) {
            throw new RuntimeException("authority isEmpty");
        } else {
            DbManager current;
            if (manager == null) {
                current = DbManager.Holder.instance;
                manager = current;
            }

            ExtendableDatabase database = new ExtendableDatabase(useEncrypt, tableName, version, callback);
            if (useEncrypt) {
                current = manager;
                ExtendableEncryptDB encryptedDb = database.encryptedDb;
                Objects.requireNonNull(current);
                if (encryptedDb != null) {
                    // ProviderRegistry.class is the same monitor that the static synchronized
                    // getProvider holds, so this put never interleaves with a lookup or a lazy
                    // creation.
                    synchronized (ProviderRegistry.class) { ProviderRegistry.providers.put(dbName, new ProviderWrapper(encryptedDb)); }
                    return;
                }
            } else {
                current = manager;
                ExtendableDB plainDb = database.plainDb;
                Objects.requireNonNull(current);
                if (plainDb != null) {
                    synchronized (ProviderRegistry.class) { ProviderRegistry.providers.put(dbName, new ProviderWrapper(plainDb)); }
                }
            }
        }
    }

    public DbOperations getDb(String name) {
        if (manager == null) {
            manager = DbManager.Holder.instance;
        }

        // -1 becomes part of DbManager's cache key, so every call for the same name returns one
        // shared DbClient.
        return manager.getDb(name, -1);
    }
}
