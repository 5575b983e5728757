package app.locator.api;

/** The host app's name, channel and version, handed to the EP framework at start. */
public interface AppInfoService {
    void setAppInfo(String name, String channel, String version);
}
