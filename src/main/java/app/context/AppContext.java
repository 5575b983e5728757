package app.context;

/**
 * The OpenAPI app the requests are made for.
 */
public class AppContext {
    public String appId;
}
