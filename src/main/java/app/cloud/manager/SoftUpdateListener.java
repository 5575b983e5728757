package app.cloud.manager;

import com.tencent.teamgallery.push.update.softupdate.SoftUpdateCloudCmd;

/**
 * Hears the outcome of an update check: 1000 force update, 1001 and 1002 an optional update,
 * 1003 no update, 1004 a failed check; the command is null unless an update was found.
 */
public interface SoftUpdateListener {
    void updateCmdReturn(int result, SoftUpdateCloudCmd cmd);
}
