/*
 * Keeps the per-command listener tables: two sparse arrays keyed by command id, one for pull
 * listeners and one for push listeners, plus a set of every id ever registered for pull. The two
 * lookups synchronize on this register, but registration does not, so callers that check and then
 * register hold their own lock around both steps.
 */
package app.cloud.dispatch;

import android.util.SparseArray;

import app.log.LogUtil;
import team.conch.ConchListener;

import java.util.HashSet;
import java.util.Set;

public class CloudCmdRegister {
    private static final String TAG = CloudCmdRegister.class.getSimpleName();

    public SparseArray<ConchListener> pushObsvs = new SparseArray<>();

    public SparseArray<ConchListener> pullObsvs = new SparseArray<>();

    public Set<Integer> registeredCmdIds = new HashSet<>();

    /**
     * Returns null when the table is null or holds no listener for cmdId.
     */
    public synchronized ConchListener getPullBusinessObsv2(int cmdId) {
        LogUtil.info(TAG, "getPullBusinessObsv() cmdId = " + cmdId);
        return pullObsvs != null ? pullObsvs.get(cmdId) : null;
    }

    public synchronized ConchListener getPushBusinessObsv2(int cmdId) {
        LogUtil.info(TAG, "getPushBusinessObsv() cmdId = " + cmdId);
        return pushObsvs != null ? pushObsvs.get(cmdId) : null;
    }

    // 注册Pull事件
    public void registerPullBusinessObsv(int cmdId, ConchListener obsv) {
        LogUtil.info(TAG, "registerPullBusinessObsv cmdId = " + cmdId);
        if (pullObsvs == null) {
            pullObsvs = new SparseArray<>();
        }
        // A later registration for the same id replaces the earlier listener, so the last one
        // wins.
        pullObsvs.put(cmdId, obsv);

        if (registeredCmdIds == null) {
            registeredCmdIds = new HashSet<>();
        }
        // The set ignores duplicates, so registering an id again leaves a single entry.
        registeredCmdIds.add(cmdId);
    }
}
