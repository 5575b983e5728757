package app.net.request;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * OpenAPI settings of one app id (e.g. Common_HttpRetryCount), kept in preferences; an unset key
 * reads as 0.
 */
public class ConfigCenter {
    private final SharedPreferences prefs;

    private ConfigCenter(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static ConfigCenter get(Context context, String appId) {
        return new ConfigCenter(context.getSharedPreferences("openapi_config_" + (appId == null ? "" : appId), Context.MODE_PRIVATE));
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }
}
