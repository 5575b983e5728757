/*
 * Wraps the named PrefsStore from the DbProvider service, which is looked up once, when the object
 * is built. saveString writes through it and returns the store's result.
 */
package app.bridge.impl;

import service.ServiceLocator;

import app.storage.DbProvider;
import app.storage.PrefsStore;

public class PrefStore {
    public final PrefsStore store;

    public PrefStore(String str) {
        DbProvider service = ServiceLocator.get(DbProvider.class);
        PrefsStore prefs = service.getPrefs(str);
        this.store = prefs;
    }


    public boolean saveString(String s, String s2) {
        return store.putString(s, s2);
    }
}
