package app.net.request;

import android.content.Context;

/**
 * Base URL of the OpenAPI; the "openapi_base_url" system property overrides the default.
 */
public class UrlProvider {
    private static final UrlProvider INSTANCE = new UrlProvider();

    public static UrlProvider getInstance() {
        return INSTANCE;
    }

    public String getBaseUrl(Context context, String defaultUrl) {
        return System.getProperty("openapi_base_url", defaultUrl);
    }
}
