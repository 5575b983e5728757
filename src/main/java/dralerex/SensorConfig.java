/*
 * Holds the preferences store "sensor_sp", which is fetched from the service locator's database
 * provider whenever an instance is created.
 */
package dralerex;

import service.ServiceLocator;

import app.storage.DbProvider;
import app.storage.PrefsStore;

public class SensorConfig {
    public PrefsStore prefs = ServiceLocator.get(DbProvider.class).getPrefs("sensor_sp");

    public SensorConfig() {
    }
}
