/*
 * Runnable that performs one upload-bookkeeping operation chosen at construction: it inserts a
 * usage record, refreshes the time and duration of a stored record, starts an upload through an
 * UploadManager handler, or stores the time of the daily upload in shared MMKV storage. The
 * database and MMKV branches run between UploadLock.acquire and release, so those steps do not
 * overlap with other holders of the same lock; the upload branch does not take the lock.
 * Exceptions in the locked branches are printed and swallowed, so the caller never sees a failure.
 */
package com.tencent.teamgallery.dataupload.feature.realize;

import com.tencent.mmkv.MMKV;

import app.crash.CommonUtils;
import app.gallavia.db.GallaViaInfoDao;
import app.upload.report.GallaViaInfoEntity;
import app.upload.report.UploadLock;
import app.upload.report.UploadManager;
import app.upload.report.UseInfoUploadHelper;
import app.log.LogUtil;

public class SoftwareUseInfoUploadServiceTask implements Runnable {
    public OPERATE operate;
    public GallaViaInfoEntity entity;
    private static final String TAG = "SoftwareUseInfoUploadServiceTask";

    public SoftwareUseInfoUploadServiceTask(OPERATE operate, GallaViaInfoEntity entity) {
        this.operate = operate;
        this.entity = entity;
    }

    public enum OPERATE {
        ADD,
        DEL,
        UPDATE,
        UPLOAD,
        ADD_DAILYSTATICS,
    }

    @Override
    public void run() {
        // A task built with a null operation does nothing.
        if (operate == null) {
            return;
        }

        // DEL has no branch of its own and lands in the default case.
        switch (operate) {
            case ADD:
                try {
                    UploadLock.acquire();
                    GallaViaInfoDao dao = GallaViaInfoDao.getInstance(CommonUtils.application);
                    if (entity != null) {
                        dao.insertLog(entity);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Release sits in finally so the lock is freed even when the insert throws.
                    UploadLock.release();
                }
                break;
            case UPDATE:
                try {
                    UploadLock.acquire();
                    LogUtil.error(TAG, "exeUpdate()");
                    if (entity == null) {
                        LogUtil.error(TAG, "exeUpdate() GallaViaInfoEntity null");
                        // Returning inside the try still runs the finally block, so each early
                        // exit in this branch also releases the lock.
                        return;
                    }
                    GallaViaInfoDao gallaViaInfoDao = GallaViaInfoDao.getInstance(CommonUtils.application);
                    // Only time and duration are taken from the task's entity; the stored record
                    // supplies every other field, and a stored record with featureId 0 is left
                    // unchanged.
                    GallaViaInfoEntity gallaViaInfoEntity = gallaViaInfoDao.findLog(null);

                    if (gallaViaInfoEntity == null) {
                        LogUtil.error(TAG, "exeUpdate(): entity is null");
                        return;
                    }

                    if (gallaViaInfoEntity.featureId == 0) {
                        LogUtil.error(TAG, "illegalFeature");
                        return;
                    }
                    gallaViaInfoEntity.time = entity.time;
                    gallaViaInfoEntity.duration = entity.duration;
                    gallaViaInfoDao.updateLog(gallaViaInfoEntity);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    UploadLock.release();
                }
                break;
            case UPLOAD:
                UploadManager modelV2 = new UploadManager();
                LogUtil.info(UploadManager.TAG, "SoftUsageInfoUploadModelV2.execUpload()");
                // Message 1 is posted to the new manager's handler, so run returns without waiting
                // for the upload.
                modelV2.handler.sendEmptyMessage(1);
                break;
            case ADD_DAILYSTATICS:
                try {
                    UploadLock.acquire();
                    MMKV mmkv = MMKV.mmkvWithID("default_name_mmkv", MMKV.MULTI_PROCESS_MODE);
                    // The current time is written under S_D_U_L_N only when a daily upload is due.
                    if (UseInfoUploadHelper.isDailyUploadNeeded()) {
                        mmkv.putLong("S_D_U_L_N", System.currentTimeMillis());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    UploadLock.release();
                }
                break;
            default:
                break;
        }
    }


}
