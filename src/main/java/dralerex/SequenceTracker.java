package dralerex;

import service.ServiceLocator;

import app.storage.DbProvider;
import app.storage.PrefsStore;

/**
 * Loads the last sequence id from the "e_seq" prefs, or 0 when none is saved. A DbProvider must be
 * registered before the holder is first used.
 */
public class SequenceTracker {
    private static final String KEY_S_I = "k_s_i";
    private static final String PREF_NAME = "e_seq";
    public PrefsStore database;
    public int seqId;

    public static class SequenceTrackerHolder {
        public static SequenceTracker instance = new SequenceTracker();

        private SequenceTrackerHolder() {
        }
    }

    private SequenceTracker() {
        PrefsStore prefs = ServiceLocator.get(DbProvider.class).getPrefs(PREF_NAME);
        this.database = prefs;
        this.seqId = prefs.getInt(KEY_S_I, 0);
    }
}
