/*
 * Pairs an update code (0, 1 or 2, mapped by SoftUpdateCallback) with its cloud command.
 */
package app.update;

import com.tencent.teamgallery.push.update.softupdate.SoftUpdateCloudCmd;

public class UpdateEvent {

   public int code;
   public SoftUpdateCloudCmd cmd;

   public UpdateEvent(int code, SoftUpdateCloudCmd cmd) {
      this.code = code;
      this.cmd = cmd;
   }
}
