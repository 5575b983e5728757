/*
 * Collects the stored usage rows from software_use_info, merges them per feature and sends them to
 * the server as one CSFeature request. The result is handled on a dedicated handler thread.
 * executeUpload records the highest rowid before reading, so that UploadHandler's success branch
 * deletes only the rows that were sent and rows inserted later survive. The result code travels
 * back through SoftUsageCallback and ResultCallback to message 2. UploadLock is taken in message 1
 * and released in message 2, both on this instance's work thread.
 */
package app.upload.report;

import android.database.Cursor;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import androidx.core.util.Consumer;
import androidx.core.util.Pair;

import app.common.ConfigHolder;
import app.crash.CommonUtils;
import app.log.LogUtil;
import app.gallavia.db.FileLockHelper;
import app.gallavia.db.GallaViaInfoDao;
import app.storage.kv.MmkvStore;
import app.thread.TaskExecutor;
import app.upload.callback.SoftUsageCallback;
import service.ServiceLocator;
import service.api.NetworkApi;

import com.tencent.teamgallery.dataupload.feature.protocol.CSFeature;
import com.tencent.ep.featurereport.Protocol.Feature.FeatureInfo;
import com.tencent.teamgallery.dataupload.feature.protocol.SCFeature;
import com.tencent.teamgallery.dataupload.feature.realize.GallaViaUploadHelp$TYPE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Runs one upload on its own handler thread. Message 1 reads every stored usage row, merges them
 * and sends them. Message 2 carries the result, clears the rows that were read on success and tears the thread
 * down. An instance serves one upload only, because its thread and handler are discarded after the
 * first result.
 */
public final class UploadManager {

    /**
     * After a successful upload, the success time is written here under S_U_U_L.
     */
    public final MmkvStore prefs = new MmkvStore();

    /**
     * Both fields are cleared after message 2. ResultCallback checks handler for null, so results
     * that arrive later are dropped.
     */
    public HandlerThread workThread;
    public Handler handler;

    // Highest rowid present when the rows were read; -1 when nothing was read.
    private long readMaxRowId = -1;

    public static final String TAG = "d";

    /**
     * Must run with UploadLock held. When it returns normally, it has either reported 8194
     * directly or passed the reply and failure callbacks to the request, so message 2 can release
     * the lock.
     */
    public static void executeUpload(UploadManager uploadManager) {
        HashMap<Integer, List<GallaViaInfoEntity>> infoMap;
        String TAG = UploadManager.TAG;
        LogUtil.info(TAG, "doExecUpload() start");
        GallaViaInfoDao gallaViaInfoDAO = GallaViaInfoDao.getInstance(CommonUtils.application);
        ResultCallback callback = new ResultCallback(uploadManager);
        //1.把插入数据库数据转换为数据上报furure
        CSFeature csFeature = new CSFeature();
        csFeature.vecFeature = new ArrayList();
        // If there is no DAO or no database, infoMap stays null, csFeature becomes null and 8194
        // is reported.
        if (gallaViaInfoDAO != null) {
            List<GallaViaInfoEntity> list = null;
            if (gallaViaInfoDAO.database != null) {
                Cursor cursor = null;
                try {
                    FileLockHelper lockHelper = gallaViaInfoDAO.fileLock;
                    // The file lock and the read lock are both taken before either query, so the
                    // max rowid and the row list come from the same snapshot. unlockRead in the
                    // finally block runs even when a query throws.
                    lockHelper.acquireFileLock();
                    lockHelper.readWriteLock.readLock().lock();
                    // Reading MAX(rowid) first bounds the later delete, so rows inserted after
                    // this read keep a higher rowid.
                    Cursor idCursor = gallaViaInfoDAO.database.query("software_use_info", new String[]{"MAX(rowid)"},
                            null, null, null, null, null, null);
                    try {
                        // MAX over an empty table is SQL NULL, so readMaxRowId stays -1 and a
                        // later "rowid <= -1" delete would remove nothing.
                        if (idCursor.moveToFirst() && !idCursor.isNull(0)) {
                            uploadManager.readMaxRowId = idCursor.getLong(0);
                        }
                    } finally {
                        idCursor.close();
                    }
                    cursor = gallaViaInfoDAO.database.query("software_use_info", null, null, null, null, null,
                            null, null);
                    // list is assigned only after both queries succeed. If either query throws,
                    // list stays null and the upload reports 8194.
                    list = gallaViaInfoDAO.toLogList(cursor);
                } catch (Exception e) {
                    LogUtil.error("SoftwareUseInfoDao", "getAllLog e = " + e.toString());
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                    gallaViaInfoDAO.fileLock.unlockRead();
                }
            }
            if (list == null || list.size() <= 0) {
                infoMap = null;
            } else {
                infoMap = new HashMap<>();
                LogUtil.info("morgan", "upload features start count = " + list.size() + ", tid = " + Process.myTid());
                // Groups the entities by featureId. The first entity of a featureId is always
                // stored as it is, whatever its paramValues.
                for (GallaViaInfoEntity entity : list) {
                    if (entity != null) {
                        Integer featureId = entity.featureId;
                        List<GallaViaInfoEntity> entityList = infoMap.get(featureId);
                        if (entityList == null) {
                            List<GallaViaInfoEntity> entityList2 = new ArrayList<GallaViaInfoEntity>();
                            entityList2.add(entity);
                            infoMap.put(featureId, entityList2);
                        } else {
                            GallaViaUploadHelp$TYPE type;
                            // Rows with parameters are kept one by one. Rows without parameters
                            // are merged into a matching entry by adding their counts.
                            if (TextUtils.isEmpty(entity.paramValues)) {
                                type = GallaViaUploadHelp$TYPE.TYPE_ADD_UP_COUNT;
                            } else {
                                type = GallaViaUploadHelp$TYPE.TYPE_ADD_EVERY_ONE;
                            }
                            if (type == GallaViaUploadHelp$TYPE.TYPE_ADD_EVERY_ONE) {
                                entityList.add(entity);
                            } else if (type == GallaViaUploadHelp$TYPE.TYPE_ADD_UP_COUNT) {
                                boolean add = true;
                                Iterator<GallaViaInfoEntity> it = entityList.iterator();
                                // The loop does not stop at the first match, so every matching
                                // entry gets the added count.
                                while (true) {
                                    if (it.hasNext()) {
                                        GallaViaInfoEntity helper = it.next();
                                        // A match needs the same locale (ignoring case), equal netType and
                                        // result and the same UTC day. timestamp / 86400000 is the
                                        // day number, so 23:59 and 00:01 UTC fall on different
                                        // days.
                                        if (helper.netType == entity.netType && helper.succ == entity.succ && ((helper.lc == null ? entity.lc == null : helper.lc.equalsIgnoreCase(entity.lc)) && (helper.currentTime / 86400000 == entity.currentTime / 86400000))) {
                                            int i;
                                            int n = helper.time;
                                            // A count of 0 or 1 adds 1. For example, helper.time 3
                                            // plus entity.time 0 gives 4, and plus entity.time 5
                                            // gives 8.
                                            if (entity.time <= 1) {
                                                i = 1;
                                            } else {
                                                i = entity.time;
                                            }
                                            helper.time = n + i;
                                            add = false;
                                        }
                                    } else {
                                        break;
                                    }
                                }
                                // If no entry matched, the entity starts a new entry for this
                                // featureId.
                                if (add) {
                                    entityList.add(entity);
                                }
                            }
                        }
                    }
                }
            }
        } else {
            infoMap = null;
        }
        if (infoMap != null && infoMap.size() > 0) {
            // Converts each merged entity into one FeatureInfo in csFeature.vecFeature.
            for (Map.Entry<Integer, List<GallaViaInfoEntity>> entry : infoMap.entrySet()) {
                if (entry != null){
                    Integer valueOf = entry.getKey();
                    LogUtil.info("SoftUsageInfoProtocolV2", "featureId = " + valueOf);
                    List<GallaViaInfoEntity> entityList = entry.getValue();
                    if (valueOf != null && entityList != null && entityList.size() > 0) {
                        for (GallaViaInfoEntity entity : entityList) {
                            FeatureInfo info = new FeatureInfo();
                            info.featureId = entity.featureId;
                            // Milliseconds become whole seconds truncated to int; for example
                            // 1700000000123 becomes 1700000000.
                            info.timestamp = (int) (entity.currentTime / 1000);
                            // count carries the merged total from the grouping step.
                            info.count = entity.time;
                            info.intValues = new ArrayList();
                            info.strValues = new ArrayList();
                            String values = entity.paramValues;
                            LogUtil.info("SoftUsageInfoProtocolV2", "getCSFeature() paramvalues = " + values);
                            if (!TextUtils.isEmpty(values )) {
                                // ";" takes precedence over "|". For example, "a;b|c" gives "a"
                                // and "b|c", while "a|b" gives "a" and "b". Empty pieces are
                                // dropped, so "a;;b" gives "a" and "b".
                                if (values.contains(";")) {
                                    for (String valueItem : values.split(";")) {
                                        if (!TextUtils.isEmpty(valueItem)) {
                                            info.strValues.add(valueItem);
                                        }
                                    }
                                } else if (values.contains("|")) {
                                    // The pipe is escaped because split takes a regular
                                    // expression, in which a bare | is alternation.
                                    for (String s2 : values.split("\\|")) {
                                        if (!TextUtils.isEmpty(s2)) {
                                            info.strValues.add(s2);
                                        }
                                    }
                                } else {
                                    info.strValues.add(values);
                                }
                            }
                            csFeature.vecFeature.add(info);
                        }
                    }
                }

            }
        } else {
            LogUtil.info("SoftUsageInfoProtocolV2", "featureIdWithentityListMap == null start");
            // With no rows to send, the null csFeature falls into the 8194 branch below.
            csFeature = null;
        }
        LogUtil.info("SoftUsageInfoProtocolV2", "csFeature = " + csFeature);
        if (csFeature == null || csFeature.vecFeature == null || csFeature.vecFeature.size() <= 0) {
            LogUtil.info("SoftUsageInfoProtocolV2", "csFeature == null");
            // This goes through the handler as message 2, which releases UploadLock and stops the
            // work thread. Without this call the lock would stay held.
            callback.onResult(8194);
            return;
        }

        LogUtil.info("SoftUsageInfoProtocolV2", "csFeature.featureId : params = " + csFeature.vecFeature.get(0).featureId + " : " + csFeature.vecFeature.get(0).strValues);
        NetworkApi networkApi = ServiceLocator.get(NetworkApi.class);
        // The reply reaches this manager's handler as message 2 through SoftUsageCallback and
        // ResultCallback; a failed request reports 8194 the same way, so the lock is released.
        networkApi.sendRequest(0x0e43, csFeature, new SCFeature(), new SoftUsageCallback(callback), (Consumer<Pair<Integer, Integer>>) failure -> callback.onResult(8194));
    }

    /**
     * Starts the work thread before creating the handler. getLooper waits until the thread's
     * looper exists, and the handler then processes every message on that thread.
     */
    public UploadManager() {
        LogUtil.info(TAG, "initThread()");
        this.workThread = TaskExecutor.getInstance().newFreeHandlerThread("upload-workthread + " + System.currentTimeMillis());
        workThread.start();
        this.handler = new UploadHandler(workThread.getLooper());
    }

    /**
     * Handles message 1 (start an upload) and message 2 (finish one). Both run on the work thread,
     * which keeps UploadLock's acquire and release on the same thread.
     */
    public final class UploadHandler extends Handler {
        public UploadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            if (message == null) {
                return;
            }
            String TAG = UploadManager.TAG;
            switch (message.what) {
                case 2:
                    LogUtil.info(TAG, "HANDLER_MSG_REPORT_END msg.arg1 = " + message.arg1 + " : " + Process.myTid());
                    // Only 8193 counts as success; 8194 or any other code takes the failure
                    // branch.
                    if (message.arg1 == 8193) {
                        LogUtil.info(TAG, "report success");
                        LogUtil.info(TAG, "delete() all log");
                        GallaViaInfoDao gallaViaInfoDAO = GallaViaInfoDao.getInstance(CommonUtils.application);
                        // When the database is missing, the delete is skipped, but the success
                        // time is still stored and event 0 is still posted.
                        if (gallaViaInfoDAO.database != null) {
                            try {
                                // The write lock keeps the delete from overlapping a reader or
                                // writer that goes through the same lock. unlockWrite in the
                                // finally block runs even when the delete throws.
                                gallaViaInfoDAO.fileLock.lockWrite();
                                // Deletes only the rows that existed when the table was read.
                                gallaViaInfoDAO.database.delete("software_use_info", "rowid <= ?",
                                        new String[]{String.valueOf(UploadManager.this.readMaxRowId)});
                            } catch (Exception e) {
                                LogUtil.error("SoftwareUseInfoDao", "deleteAllLog e = " + e.toString());
                            } finally {
                                gallaViaInfoDAO.fileLock.unlockWrite();
                            }
                        }
                        UploadManager.this.prefs.store.putLong("S_U_U_L", System.currentTimeMillis());
                        ConfigHolder.config.post(new ReportEvent(0));
                    } else {
                        LogUtil.error(TAG, "report fail");
                        ConfigHolder.config.post(new ReportEvent(1));
                    }
                    LogUtil.info(UploadManager.TAG, "ReportHandler unlock");
                    // The release must come before the thread quits, because only this thread
                    // holds the ReentrantLock taken in acquire.
                    UploadLock.release();
                    // Quitting ends the thread's looper, so this instance cannot run another
                    // upload.
                    if (UploadManager.this.workThread != null) {
                        UploadManager.this.workThread.quit();
                        UploadManager.this.workThread = null;
                    }
                    if (UploadManager.this.handler != null) {
                        UploadManager.this.handler = null;
                    }
                    break;
                case 1:
                    LogUtil.info(TAG, "HANDLER_MSG_REPORT_START : " + Process.myTid());
                    try {
                        // acquire blocks this work thread while another upload holds the lock. It
                        // returns false only when waiting throws.
                        if (UploadLock.acquire()) {
                            LogUtil.info(TAG, "ReportHandler lock");
                            UploadManager.executeUpload(UploadManager.this);
                        } else {
                            LogUtil.error(TAG, "lock false");
                        }
                    } catch (Exception e) {
                        LogUtil.error(UploadManager.TAG, "ReportHandler e = " + e.getMessage());
                        // Runs when executeUpload throws after the lock was taken; no message 2
                        // would follow, so the lock is released here.
                        UploadLock.release();
                    }
                    break;
            }
        }
    }
}
