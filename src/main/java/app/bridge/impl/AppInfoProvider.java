/*
 * Keeps the app name, channel and version from the last setAppInfo call in public fields; each
 * call replaces all three values.
 */
package app.bridge.impl;

import app.locator.api.AppInfoService;

public final class AppInfoProvider implements AppInfoService {
    public String name;
    public String channel;
    public String version;

    @Override
    public void setAppInfo(String name, String channel, String version) {
        this.name = name;
        this.channel = channel;
        this.version = version;
    }
}
