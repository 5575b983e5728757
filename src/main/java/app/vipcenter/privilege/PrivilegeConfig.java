/*
 * Top-level privilege configuration: a result code, a version and the AppModel entries it carries.
 */
package app.vipcenter.privilege;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class PrivilegeConfig {
    public List<AppModel> appModels = new ArrayList();
    public int resultCode;
    public long version;

    @Override
    public String toString() {
        StringBuilder sb = AppUtils.newBuilderOf("PrivilegeConfig{ret=");
        sb.append(this.resultCode);
        sb.append(", version=");
        sb.append(this.version);
        sb.append(", appModels=");
        // Output nests: each AppModel prints its fields and then its privileges.
        sb.append(this.appModels);
        sb.append('}');
        return sb.toString();
    }
}
