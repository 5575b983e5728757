/*
 * Keeps photo downloads in five lists (waiting, running, paused, finished and failed) and saves
 * every record change through DownloadCache. The constructor loads the stored records into these
 * lists and calls scheduleNext. scheduleNext moves done or failed tasks out of the running list
 * and starts waiting tasks on a two-thread pool. Each task reports back through
 * ManagerTaskListener, whose callbacks update the record under the shared lock and save it; the
 * finish and error callbacks then call scheduleNext again. scheduleNext and markAllFailed take no
 * lock themselves, so the other methods hold lock when they call them.
 */
package app.download.cache;

import android.media.MediaScannerConnection;

import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.servicemanager.protocol.transmit.bean.TransmitState;
import com.tencent.teamgallery.transmit.database.TransmitDB;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.crash.CommonUtils;
import app.log.LogUtil;
import service.ServiceLocator;
import team.gallery.bridge.cloud.CloudAlbumApi;
import com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudImageInfo;
import transmit.photo.DownloadPhotoInfo;
import com.tencent.teamgallery.network.NetworkUtils;
import app.util.AppUtils;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadManager {
  public static final String TAG = "h";

  /**
   * Guards the five lists, and ManagerTaskListener synchronizes on it too, so callbacks and queue
   * changes never interleave.
   */
  public final Object lock = new Object();
  /**
   * Limits both the pool size and the running list in scheduleNext, so at most two downloads run
   * at once.
   */
  public final int maxRunning = 2;
  public final ExecutorService executor = Executors.newFixedThreadPool(this.maxRunning);
  public final DownloadCache taskStore;
  public List<DownloadTask> waitingTasks;
  public List<DownloadTask> runningTasks;
  public List<DownloadTask> pausedTasks;
  public List<DownloadTask> finishedTasks;
  public List<DownloadTask> failedTasks;
  /**
   * A single instance is given to every task, so every task's callbacks reach this manager.
   */
  public final ManagerTaskListener listener;
  public long lastUpdateTime;

  public DownloadManager(TransmitDB db) {
    Intrinsics.checkNotNullParameter(db, "db");
    this.taskStore = new DownloadCache(db);
    this.waitingTasks = new ArrayList<>();
    this.runningTasks = new ArrayList<>();
    this.pausedTasks = new ArrayList<>();
    this.finishedTasks = new ArrayList<>();
    this.failedTasks = new ArrayList<>();
    this.listener = new ManagerTaskListener();
    this.lastUpdateTime = 0;
    synchronized (this.lock) {
      List<DownloadPhotoInfo> downloads = this.taskStore.getSortedDownloads();
      // Restore persisted records into the queues by their stored state ordinal
      for (DownloadPhotoInfo record : downloads) {
        // Maps records by the ordinal of their stored state, so reordering TransmitState would
        // change where records land. Ordinals 0, 1, 2 and 4 are reset to WAITING, 3 goes to
        // finished and 5 to paused, and nothing is restored into failedTasks.
        switch (record.state.ordinal()) {
          case 0:
          case 1:
          case 2:
          case 4:
            record.state = TransmitState.WAITING;
            this.waitingTasks.add(new DownloadTask(listener, record));
            break;
          case 3:
            finishedTasks.add(new DownloadTask(listener, record));
            break;
          case 5:
            pausedTasks.add(new DownloadTask(listener, record));
            break;
          default:
            throw new NoWhenBranchMatchedException();
        }
      }
      // Runs under the lock, so restored waiting tasks start at once, or all fail if there is no
      // network.
      scheduleNext();
    }
  }

  /**
   * Returns the tasks' own photoInfo objects, so later changes to a task show up in the returned
   * list.
   */
  public final List<DownloadPhotoInfo> toRecords(List<DownloadTask> $this$map) {
    List<DownloadPhotoInfo> arrayList = new ArrayList<>($this$map.size());
    for (DownloadTask task : $this$map) {
      arrayList.add(task.photoInfo);
    }
    return arrayList;
  }

  /**
   * scheduleNext calls this while it already holds lock; Java monitors are reentrant, so that
   * nested call does not block.
   */
  public final void failAllTasks(int err) {
    synchronized (this.lock) {
      markAllFailed(err);
    }
  }


  /**
   * Takes no lock. When a unionId appears in several lists, the later loop overwrites it, so
   * failed beats paused, which beats finished, then waiting, then running.
   */
  public final Map<String, DownloadTask> getTasksByName() {
    Map<String, DownloadTask> map = new HashMap<>();
    for (DownloadTask task : runningTasks) {
      map.put(task.photoInfo.unionId, task);
    }
    for (DownloadTask task : waitingTasks) {
      map.put(task.photoInfo.unionId, task);
    }
    for (DownloadTask task : finishedTasks) {
      map.put(task.photoInfo.unionId, task);
    }
    for (DownloadTask task : pausedTasks) {
      map.put(task.photoInfo.unionId, task);
    }
    for (DownloadTask task : failedTasks) {
      map.put(task.photoInfo.unionId, task);
    }
    return map;
  }


  /**
   * Holds only tasks that can still run; when an id appears in both lists, the waiting entry
   * overwrites the running one.
   */
  public final Map<String, DownloadTask> getActiveTasksByName() {
    Map<String, DownloadTask> map = new HashMap<>();
    for (DownloadTask task : runningTasks) {
      map.put(task.photoInfo.unionId, task);
    }
    for (DownloadTask task : waitingTasks) {
      map.put(task.photoInfo.unionId, task);
    }
    return map;
  }

  public final List<DownloadPhotoInfo> getFailedRecords() {
    return toRecords(failedTasks);
  }

  /**
   * On duplicate unionIds, the last task in the list wins.
   */
  public final Map<String, DownloadTask> mapTasksByName(List<DownloadTask> $this$associateBy) {
    Map<String, DownloadTask> map = new HashMap<>();
    for (DownloadTask $this$downloadTask : $this$associateBy) {
      map.put($this$downloadTask.photoInfo.unionId, $this$downloadTask);
    }
    return map;
  }

  // Free when no file exists at the path and no unfinished download uses the name
  public final boolean isFileNameFree(String baseDir, String fileName) {
    boolean exists = AppUtils.fileExists(AppUtils.appendTwoStrings(AppUtils.newBuilderOf(baseDir), File.separator, fileName));
    boolean free = false;
    if (!exists) {
      List<DownloadPhotoInfo> unfinished = new ArrayList<>();
      for (DownloadPhotoInfo record : this.taskStore.getSortedDownloads()) {
        if (record.state != TransmitState.TRANS_DONE) {
          unfinished.add(record);
        }
      }
      boolean taken = false;
      for (DownloadPhotoInfo record : unfinished) {
        if (Intrinsics.areEqual(record.fileName, fileName)) {
          taken = true;
          break;
        }
      }
      if (!taken) {
        free = true;
      }
    }
    return free;
  }

  /**
   * Only running or waiting tasks can be paused; ids that are unknown or in other lists are
   * skipped.
   */
  public final void pauseTasks(List<String> unionIdSet) {
    if (unionIdSet == null || unionIdSet.isEmpty()) {
      return;
    }
    synchronized (this.lock) {
      Map activeTaskMap = getActiveTasksByName();
      List<DownloadTask> list = new ArrayList<>();
      for (String unionId : unionIdSet) {
        final DownloadTask task = (DownloadTask) activeTaskMap.get(unionId);
        if (task != null) {
          list.add(task);
        }
      }
      for (DownloadTask downloadTask : list) {
        downloadTask.updateState(TransmitState.TRANS_PAUSE);
        downloadTask.pause();

        // A task sits in exactly one of these lists, so removing it from both needs no check of
        // which one.
        this.waitingTasks.remove(downloadTask);
        this.runningTasks.remove(downloadTask);
        Intrinsics.checkNotNullExpressionValue(downloadTask, "downloadTask");
        this.pausedTasks.add(downloadTask);
      }
      // Saves and reschedules only if something moved; scheduleNext then fills the slots freed by
      // paused running tasks.
      if (list.size() > 0) {
        this.taskStore.addDownloads(toRecords(list));
        scheduleNext();
      }
    }
  }

  /**
   * Only paused or failed tasks can be resumed; on a duplicate id, the failed entry overwrites the
   * paused one.
   */
  public final void resumeTasks(List<String> unions) {
    Intrinsics.checkNotNullParameter(unions, "unions");
    if (unions.isEmpty()) {
      return;
    }
    synchronized (this.lock) {
      HashMap allRecordsMap = new HashMap();
      for (DownloadTask task : pausedTasks) {
        allRecordsMap.put(task.photoInfo.unionId, task);
      }
      for (DownloadTask task : failedTasks) {
        allRecordsMap.put(task.photoInfo.unionId, task);
      }
      List<DownloadTask> resumeList = new ArrayList<>();
      for (String unionId : unions) {
        final DownloadTask task = (DownloadTask) allRecordsMap.get(unionId);
        if (task != null) {
          resumeList.add(task);
        }
      }
      if (resumeList.size() > 0) {
        for (DownloadTask task : resumeList) {
          task.updateState(TransmitState.WAITING);
          this.pausedTasks.remove(task);
          this.failedTasks.remove(task);
          Intrinsics.checkNotNullExpressionValue(task, "downloadTask");
          this.waitingTasks.add(task);
        }
        if (this.waitingTasks.size() > 0) {
          // Sorts newest createTime first. scheduleNext re-sorts by priority, and because
          // Collections.sort is stable, this order survives among tasks of equal priority.
          Collections.sort(this.waitingTasks, new TaskPriorityComparator());
        }
        this.taskStore.addDownloads(toRecords(resumeList));
        scheduleNext();
      }
    }
  }

  /**
   * The caller must hold lock. Running, waiting and already-failed tasks get TRANS_FAIL, are
   * paused, and carry the error code in retryCount; paused and finished tasks stay as they are.
   */
  public final void markAllFailed(int err) {
    List<DownloadTask> list = new ArrayList<>();
    list.addAll(this.runningTasks);
    list.addAll(this.waitingTasks);
    list.addAll(this.failedTasks);
    for (DownloadTask task : list) {
        task.updateState(TransmitState.TRANS_FAIL);
        task.pause();

        task.photoInfo.retryCount = err;
        // Tasks already in failedTasks are in the list too, so this check keeps them from being
        // added twice.
        if (!this.failedTasks.contains(task)) {
          this.failedTasks.add(task);
        }
    }
    // Clears only after the loop, because the loop iterates a copy built from these lists.
    this.waitingTasks.clear();
    this.runningTasks.clear();

    if (list.size() > 0) {
      this.taskStore.addDownloads(toRecords(list));
    }
  }


  /**
   * The caller must hold lock. First, tasks whose callbacks set TRANS_DONE or TRANS_FAIL leave the
   * running list, which frees their slots.
   */
  public final void scheduleNext() {
    Iterator<DownloadTask> iterator = runningTasks.iterator();
    while (iterator.hasNext()) {
      final DownloadTask task = iterator.next();
      if (task.photoInfo.state == TransmitState.TRANS_DONE) {
        if (!this.finishedTasks.contains(task)) {
          this.finishedTasks.add(task);
        }
        iterator.remove();
      } else if (task.photoInfo.state == TransmitState.TRANS_FAIL) {
        if (!this.failedTasks.contains(task)) {
          this.failedTasks.add(task);
        }
        iterator.remove();
      }
    }
    // Without a network, every running and waiting task fails and the waiting list is cleared, so
    // the loop below starts nothing.
    if (!NetworkUtils.isActiveNetworkConnected()) {
      failAllTasks(TeamCode.NETWORK_ERROR.getCode());
    }
    // Fills slots up to maxRunning. Example: one task running and three waiting starts exactly one
    // more, leaving two waiting.
    while (this.runningTasks.size() < this.maxRunning && this.waitingTasks.size() > 0) {
      if (this.waitingTasks.size() > 1) {
        // Highest priority first, via DescTimeComparator, before the head of the list is taken.
        Collections.sort(this.waitingTasks, new DescTimeComparator<>());
      }
      DownloadTask task = this.waitingTasks.remove(0);
      if (!this.runningTasks.contains(task)) {
        task.updateState(TransmitState.TRANS_ING);
        this.runningTasks.add(task);
        // Clears the cancelled flag before the task goes to the pool, because callbacks are
        // dropped while isCancelled reports true.
        task.cancelled.set(false);
        this.executor.execute(task);
      }
    }
  }

  public final class ManagerTaskListener implements DownloadListener2 {
    /**
     * Marks the record done with downloadedSize equal to totalSize and a success code in
     * retryCount. If the cloud album entry for the same unionId has an empty or missing path, that
     * entry is pointed at the downloaded file and passed to deleteImages. The callback then scans
     * the file into the media store, lets scheduleNext move the task to finished, and saves the
     * record.
     */
    @Override
    public void onTaskFinish(DownloadTask downloadTask) {
      Intrinsics.checkNotNullParameter(downloadTask, "downloadTask");
      synchronized (DownloadManager.this.lock) {
        if (!downloadTask.isCancelled()) {
          final DownloadPhotoInfo photoInfo = downloadTask.photoInfo;
          String tag = DownloadManager.TAG;
          Intrinsics.checkNotNullExpressionValue(tag, "TAG");
          LogUtil.logInfo(tag, "onTaskFinish path = " + photoInfo.getFullPath());
          photoInfo.state = TransmitState.TRANS_DONE;
          photoInfo.finishTime = System.currentTimeMillis();
          photoInfo.downloadedSize = photoInfo.totalSize;
          photoInfo.retryCount = TeamCode.SUCC.getCode();

          CloudAlbumApi cloudAlbumApi = ServiceLocator.getService(CloudAlbumApi.class);
          final CloudImageInfo mediaInfo = cloudAlbumApi.findImage(photoInfo.unionId, null);
          if (mediaInfo != null) {
            if ((mediaInfo.path.length() == 0) || !new File(mediaInfo.path).exists()) {
              mediaInfo.fileName = photoInfo.fileName;
              mediaInfo.path = photoInfo.getFullPath();
              cloudAlbumApi.deleteImages(Collections.singletonList(mediaInfo));
            }
          }

          String path = photoInfo.getFullPath();
          if (!(path == null || path.length() == 0)) {
            File filePath = new File(path);
            MediaScannerConnection.scanFile(CommonUtils.application, new String[] { filePath.toString() }, new String[] { filePath.getName() }, null);
          }
          // Must run after the state becomes TRANS_DONE; otherwise the sweep would leave the task
          // in the running list and its slot would stay taken.
          scheduleNext();
          final List<DownloadPhotoInfo> list = new ArrayList<>(1);
          list.add(downloadTask.photoInfo);
          taskStore.addDownloads(list);
        }
      }
    }

    /**
     * Stores the error code in retryCount and sets TRANS_FAIL, so the following scheduleNext moves
     * the task to failedTasks and starts another.
     */
    @Override
    public void onTaskError(DownloadTask downloadTask, int errCode) {
      Intrinsics.checkNotNullParameter(downloadTask, "downloadTask");
      synchronized (DownloadManager.this.lock) {
        if (!downloadTask.isCancelled()) {
          DownloadPhotoInfo photoInfo = downloadTask.photoInfo;
          photoInfo.state = TransmitState.TRANS_FAIL;
          photoInfo.retryCount = errCode;
          String tag = DownloadManager.TAG;
          Intrinsics.checkNotNullExpressionValue(tag, "TAG");
          LogUtil.logInfo(tag, "onTaskError path = " +
                  photoInfo.getFullPath() +
                  ", err = " + errCode);
          scheduleNext();
          List<DownloadPhotoInfo> list = new ArrayList<>(1);
          list.add(downloadTask.photoInfo);
          taskStore.addDownloads(list);
        }
      }
    }

    /**
     * Saves byte counts on every report but does not reschedule, since the state stays TRANS_ING.
     */
    @Override
    public void onTaskProgress2(DownloadTask downloadTask, long hasDownload, long fileSize) {
      Intrinsics.checkNotNullParameter(downloadTask, "downloadTask");
      synchronized (DownloadManager.this.lock) {
        if (!downloadTask.isCancelled()) {
          final DownloadPhotoInfo photoInfo = downloadTask.photoInfo;
          String tag = DownloadManager.TAG;
          Intrinsics.checkNotNullExpressionValue(tag, "TAG");
          // Logs an integer percent computed with long division; for example, 512 of 2048 bytes
          // gives 25. A fileSize of 0 throws ArithmeticException here.
          LogUtil.logInfo(tag, "onTaskProgress(" + ((100 * hasDownload) / fileSize) + ") path = " + photoInfo.getFullPath());

          photoInfo.downloadedSize = hasDownload;
          photoInfo.totalSize = fileSize;
          photoInfo.retryCount = TeamCode.SUCC.getCode();

          final List<DownloadPhotoInfo> list = new ArrayList<>(1);
          list.add(downloadTask.photoInfo);
          taskStore.addDownloads(list);
        }
      }
    }
  }
}
