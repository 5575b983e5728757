package app.upload.report;

/**
 * One usage record, a row of softuseinfo_log.db: the feature id, locale (lc), network type,
 * result (succ), count (time), when it happened in ms (currentTime) and its parameter values.
 */
public class GallaViaInfoEntity {
    public int id;
    public int featureId;
    public String lc;
    public int netType;
    public int succ;
    public int time;
    public long currentTime;
    public String paramValues;
    public long duration;
}
