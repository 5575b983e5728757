/*
 * A process-wide holder of the cloud command entry. getInstance lazily creates one manager, and
 * its constructor builds a CloudCmdEntry from CommonUtils.application. Callers such as
 * SoftUpdateTask reach the result handler through entry.
 */
package app.cloud.manager;

import app.cloud.entry.CloudCmdEntry;
import app.cloud.entry.CloudCmdSink;
import app.crash.CommonUtils;
import app.log.LogUtil;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CloudCmdBusinessManager {
    public static final String TAG = "a";

    // 单例实例
    public static volatile CloudCmdBusinessManager instance;

    private AtomicBoolean bUinit = new AtomicBoolean(false);

    // 接口Entry对象
    public final CloudCmdSink entry;

    public CloudCmdBusinessManager() {
        LogUtil.info(TAG, "CloudCmdBusinessManager()");
        entry = new CloudCmdEntry(CommonUtils.application);
    }

    //双重判断+加锁获取单例对象方式
    public static CloudCmdBusinessManager getInstance() {
        if (instance == null) {
            synchronized (CloudCmdBusinessManager.class) {
                // The second check inside the lock keeps two racing first callers from each
                // building a manager.
                if (instance == null) {
                    instance = new CloudCmdBusinessManager();
                }
            }
        }
        return instance;
    }
}
