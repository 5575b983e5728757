package sdk.common.adapt.service;

/**
 * Event log of the SDK: a tag with a name, and optionally a value.
 */
public interface ReportLogService {
    void report(String tag, String name);

    void reportWithExtra(String tag, String name, String value);

    void reportBatch(String tag, String name, String value);
}
