/*
 * Static registry mapping names to providers. Class initialisation tries to load the encrypted
 * database's native library, ignoring any failure, then seeds the map with two providers.
 * getProvider returns the registered provider for a name. On first request it creates and
 * registers one of three further built-in providers, and it returns null for a null or unknown
 * name. DbProviderImpl.openDb adds entries under the same class monitor.
 */
package app.storage.provider;

import com.tencent.wcdb.database.SQLiteDatabase;

import epstg.DefaultDbProvider;
import epstg.EncryptDefaultDbProvider;
import epstg.EncryptSdCardDbProvider;
import epstg.SdCardDefaultDbProvider;
import epstg.SpProvider;

import java.util.HashMap;

import backend.ProviderWrapper;

public final class ProviderRegistry {
    public static final HashMap<String, ProviderWrapper> providers;

    /**
     * Being static synchronized, concurrent first requests for the same built-in name create only
     * one wrapper; unknown names are never stored, so they keep returning null.
     */
    public static synchronized ProviderWrapper getProvider(String name) {
        ProviderWrapper provider = null;
        if (name != null) {
            provider = ProviderRegistry.providers.get(name);
        }

        boolean missing = provider == null && name != null;
        if (missing) {
            ProviderWrapper created;
            if (name.equals("SDCardDefaultDBProvider")) {
                created = new ProviderWrapper(new SdCardDefaultDbProvider());
                ProviderRegistry.providers.put("SDCardDefaultDBProvider", created);
                provider = created;
            } else if (name.equals("EncryptDefaultDBProvider")) {
                created = new ProviderWrapper(new EncryptDefaultDbProvider());
                ProviderRegistry.providers.put("EncryptDefaultDBProvider", created);
                provider = created;
            } else if (name.equals("EncryptSDCardDBProvider")) {
                created = new ProviderWrapper(new EncryptSdCardDbProvider());
                ProviderRegistry.providers.put("EncryptSDCardDBProvider", created);
                provider = created;
            }
        }

        return provider;
    }

    static {
        try {
            // A load failure is swallowed so the class still initialises and the map below is
            // still filled.
            SQLiteDatabase.loadLib();
        } catch (Throwable ignored) {
        }

        providers = new HashMap<>(8);
        providers.put("DefaultDBProvider", new ProviderWrapper(new DefaultDbProvider()));
        providers.put("SpProvider", new ProviderWrapper(new SpProvider()));
    }
}
