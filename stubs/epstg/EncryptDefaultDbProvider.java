// Stand-in for the EP storage SDK's provider of the app's default encrypted database (epstg), registered by
// ProviderRegistry under its name.
package epstg;

public class EncryptDefaultDbProvider extends BaseEncryptDB {
    public EncryptDefaultDbProvider() {
        super("ep_encrypt_default.db", 1, null);
    }
}
