// Stand-in for the EP storage SDK's provider of the encrypted default database on external storage (epstg), made by
// ProviderRegistry on first lookup of its name.
package epstg;

import java.io.File;

import app.crash.CommonUtils;

public class EncryptSdCardDbProvider extends BaseEncryptDB {
    public EncryptSdCardDbProvider() {
        super(new File(CommonUtils.application.getExternalFilesDir(null), "ep_sd_encrypt_default.db").getPath(), 1, null);
    }
}
