/*
 * Describes one app by record id, app id, name, package, logo and configured product id, and owns
 * its list of PrivilegeModel entries.
 */
package app.vipcenter.privilege;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class AppModel {
    public int recordId;
    public String appName;
    public int appId;

    public String packageName;
    public int configProductId;
    public String logo;

    /**
     * Starts empty, so toString prints [] rather than null before any privileges are added.
     */
    public List<PrivilegeModel> privileges = new ArrayList();

    @Override
    public String toString() {
        StringBuilder sb = AppUtils.newBuilderOf("AppModel{id=");
        sb.append(this.recordId);
        sb.append(", app_id=");
        sb.append(this.appId);
        sb.append(", app_name='");
        AppUtils.appendStringCharString(sb, this.appName, '\'', ", packageName='");
        AppUtils.appendStringCharString(sb, this.packageName, '\'', ", configProductId=");
        sb.append(this.configProductId);
        sb.append(", logo='");
        AppUtils.appendStringCharString(sb, this.logo, '\'', ", privileges=");
        sb.append(this.privileges);
        sb.append('}');
        return sb.toString();
    }
}
