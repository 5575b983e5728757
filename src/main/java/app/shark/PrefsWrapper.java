package app.shark;

import android.content.SharedPreferences;

/** The preferences a shark instance keeps its ids and settings in. */
public class PrefsWrapper {
    public final SharedPreferences preferences;

    public PrefsWrapper(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public SharedPreferences.Editor edit() {
        return preferences.edit();
    }

    public void save(SharedPreferences.Editor editor) {
        editor.apply();
    }

    public void commit(SharedPreferences.Editor editor) {
        editor.commit();
    }
}
