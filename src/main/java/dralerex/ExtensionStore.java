/*
 * Singleton that copies an event's extensions into the preferences store "e_record", one entry per
 * extension. The store is fetched once, when the holder class creates the instance.
 */
package dralerex;

import service.ServiceLocator;

import Protocol.AuroraClient.EventInfo;

import app.storage.DbProvider;
import app.storage.PrefsStore;
import app.util.AppUtils;

public class ExtensionStore {
    public PrefsStore store;

    // stores each extension under the key eventId + extension name
    public void saveExtensions(EventInfo info) {
        // A null or empty extension map writes nothing.
        if (info.extensions != null && !info.extensions.isEmpty()) {
            for (String key : info.extensions.keySet()) {
                // A later event with the same id and extension name overwrites the earlier value.
                this.store.putString(AppUtils.appendIntAndString(new StringBuilder(), info.eventId, key), info.extensions.get(key));
            }
        }
    }

    public static class ExtensionStoreHolder {
        public static ExtensionStore instance = new ExtensionStore();

        private ExtensionStoreHolder() {
        }
    }

    private ExtensionStore() {
        this.store = ServiceLocator.get(DbProvider.class).getPrefs("e_record");
    }
}
