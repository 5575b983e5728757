// Stand-in for the EP storage SDK's provider of the app's default database (epstg), registered by
// ProviderRegistry under its name.
package epstg;

public class DefaultDbProvider extends BaseDB {
    public DefaultDbProvider() {
        super("ep_default.db", 1, null);
    }
}
