package sdk.common.adapt.service.prefs;

import app.bridge.impl.PrefStore;

/**
 * Gives the preference store of a name.
 */
public interface PrefStoreProvider {
    PrefStore create(String name);
}
