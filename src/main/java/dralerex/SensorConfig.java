package dralerex;

import app.vip.model.SdkUtils;
import app.storage.DbProvider;
import app.storage.PrefsStore;

public class SensorConfig {
    /**
     * Every new instance opens the prefs store named "sensor_sp".
     */
    public PrefsStore prefs = SdkUtils.getService(DbProvider.class).getPrefs("sensor_sp");

    public SensorConfig() {
    }
}
