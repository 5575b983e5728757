/*
 * Receives soft-update check results and logs each outcome. The three results that call for user
 * action are posted through ConfigHolder.config as an UpdateEvent with code 0, 1 or 2 and the
 * cloud command; the rest are only logged.
 */
package app.update;

import com.tencent.teamgallery.push.update.softupdate.SoftUpdateCloudCmd;

import app.common.ConfigHolder;
import app.log.LogUtil;
import app.cloud.manager.SoftUpdateListener;

public final class SoftUpdateCallback implements SoftUpdateListener {
   public static final SoftUpdateCallback INSTANCE = new SoftUpdateCallback();

   @Override
   public final void updateCmdReturn(int result, SoftUpdateCloudCmd cmd) {
      String tag = UpdateManagerHolder.tag;
      LogUtil.info(tag, "manual update callback");
      // Result 1001, for example, posts UpdateEvent(1, cmd). Results 1003 and 1004 are only
      // logged, and any other value falls to default and is not logged beyond the line above, so
      // subscribers hear only of updates to show.
      switch (result) {
         case 1000:
            LogUtil.info(tag, "updateCmdReturn() FORCE_UPDATE");
            ConfigHolder.config.post(new UpdateEvent(0, cmd));
            break;
         case 1001:
            LogUtil.info(tag,"updateCmdReturn() MANUAL_UPDATE_NEW_VERSION");
            ConfigHolder.config.post(new UpdateEvent(1, cmd));
            break;
         case 1002:
            LogUtil.info(tag, "updateCmdReturn() MANUAL_UPDATE_HOME_PAGE");
            ConfigHolder.config.post(new UpdateEvent(2, cmd));
            break;
         case 1003:
            LogUtil.info(tag,"updateCmdReturn() NO_NEED_UPDATE");
            break;
         case 1004:
            LogUtil.info(tag,"updateCmdReturn() NETWORK_ERR");
            break;
         default:
            break;
      }

   }
}
