/*
 * Implements PrefStoreProvider by building a new PrefStore for the given name on each create call,
 * with no caching.
 */
package app.bridge.impl;

import sdk.common.adapt.service.prefs.PrefStoreProvider;
import app.storage.DbProvider;

public class PrefStoreFactory implements PrefStoreProvider {
    public DbProvider store;

    public static final Object lock = new Object();

    public static PrefStoreFactory instance;


    @Override
    public PrefStore create(String s) {
        return new PrefStore(s);
    }
}
