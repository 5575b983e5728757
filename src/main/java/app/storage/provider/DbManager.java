/*
 * Process-wide holder of per-authority DbOperations clients, created lazily and cached. getDb
 * first lets ProviderRegistry create any built-in provider named by the authority. It then returns
 * the cached DbClient for the authority plus version, building it at most once under a read-write
 * lock. The static providerCache is the preference-store cache that DbProviderImpl.getPrefs
 * synchronises on.
 */
package app.storage.provider;

import app.storage.DbOperations;
import app.storage.PrefsStore;

import backend.ContextHolder;
import backend.DbClient;

import java.util.HashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class DbManager {
    public static final HashMap<String, PrefsStore> providerCache = new HashMap<>();
    public final HashMap<String, DbOperations> dbCache = new HashMap<>(5);
    public ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();


    private DbManager() {
        new HashMap<>();
    }

    /**
     * Builds the package name followed by ".DataProcessContentProvider"; ContextHolder.context
     * must already be set.
     */
    public String getAuthority() {
        final StringBuilder builder = new StringBuilder();
        builder.append(ContextHolder.context.getPackageName());
        builder.append(".DataProcessContentProvider");
        String s = builder.toString();
        return s;
    }

    public DbOperations getDb(String authority, long version) {
        if(authority == null){
            return null;
        }
        // Registers the provider for this authority if it is created lazily
        ProviderRegistry.getProvider(authority);

        // Example: authority "DefaultDBProvider" with version -1 gives key "DefaultDBProvider-1".
        String key = authority + version;
        rwLock.readLock().lock();
        DbOperations db = dbCache.get(key);
        rwLock.readLock().unlock();
        if(db == null){
            // The map is read again under the write lock because another thread may have inserted
            // the same key between releasing the read lock and acquiring this one.
            rwLock.writeLock().lock();
            db = dbCache.get(key);
            if(db == null){
                db = new DbClient(version, authority);
                dbCache.put(key, db);
            }
            rwLock.writeLock().unlock();
        }
        return db;
    }

    public static class Holder {
        public static DbManager instance = new DbManager();
    }
}
