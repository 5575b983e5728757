/*
 * Drives the app-update download from notification actions and hands the finished package to the
 * system installer. The static fields are shared by every receiver instance: whether a download
 * runs, its progress, whether install began, and the current UpdateDownloadState. Each broadcast
 * first copies the update details from the intent extras into instance fields. startDownload then
 * passes this receiver to both the new state and the download task.
 */
package com.tencent.teamgallery.push.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import app.crash.CommonUtils;
import app.log.LogUtil;
import app.thread.TaskExecutor;
import app.update2.UpdateDownloadState;
import app.update2.UpdateDownloadTask;
import app.update2.UpdateNotifier;

/**
 * Takes the actions of the update notification (UpdateNotifier): download starts UpdateDownloadTask
 * for the update the intent carries, pause stops a running download or starts it again, browser
 * opens the url, clear drops the download. The task reports through handler: message 2 with arg1 1
 * when the apk is ready (it goes to the installer) or 3 when there is not enough space, message 3
 * when the download was paused before it began.
 */
public class UpdateNotificationReceiver extends BroadcastReceiver implements UpdateDownloadState.DownloadOwner {
    public static boolean isDownloading;
    public static int progress;
    public static boolean isInstalling;
    public static UpdateDownloadState downloadState;

    public String url;
    public int downloadSize;
    public String version;
    public String build;
    public String versionCode;

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread whichever thread posts the
     * report, which the Toast needs. Every message clears isDownloading before its codes are
     * checked.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            isDownloading = false;
            // Install happens only while a state exists. After a clear action has nulled
            // downloadState, a success report resets isDownloading but installs nothing.
            if (message.what == 2 && message.arg1 == 1 && downloadState != null) {
                progress = 100;
                isInstalling = true;
                install(downloadState.apkPath);
            } else if (message.what == 2 && message.arg1 == 3) {
                // Resets the notifier's downloading flag, as the clear action does, then tells the
                // user that storage is too small for the new version.
                UpdateNotifier.downloading = false;
                Toast.makeText(CommonUtils.application, "存储空间不足，无法下载新版本", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtil.info("UpdateNotificationReceiver", "onReceive " + action);
        // Extras are read for every action, including pause and clear. Each broadcast therefore
        // replaces the stored url, size and version fields, with null or 0 for any extra it lacks.
        url = intent.getStringExtra("url");
        downloadSize = intent.getIntExtra("downLoadSize", 0);
        version = intent.getStringExtra("version");
        build = intent.getStringExtra("buildNo");
        versionCode = intent.getStringExtra("versionIntString");
        if ("com.tencent.gallerymanager.notification.download".equals(action)) {
            // The previous state is marked paused before startDownload replaces it with a new one.
            if (downloadState != null) {
                downloadState.setPaused(true);
            }
            startDownload();
        } else if ("com.tencent.gallerymanager.notification.pause".equals(action) && downloadState != null) {
            // With no state, pause does nothing. Otherwise it toggles: a paused state is replaced
            // by a fresh download, and a running one is paused.
            if (downloadState.paused) {
                startDownload();
            } else {
                downloadState.setPaused(true);
            }
        } else if ("com.tencent.gallerymanager.notification.browser".equals(action) && url != null) {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // A receiver's context is not an activity, so the view intent needs
            // FLAG_ACTIVITY_NEW_TASK to start.
            view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(view);
        } else if ("com.tencent.gallerymanager.notification.clear".equals(action)) {
            if (downloadState != null) {
                downloadState.setPaused(true);
            }
            // The state is paused before being dropped. Afterwards a pause action finds nothing to
            // resume, and a success report skips install.
            downloadState = null;
            UpdateNotifier.downloading = false;
        }
    }

    public void startDownload() {
        // Each start builds a new state owned by this receiver and queues the task on the shared
        // executor under "update_download". The handler's report ends it by clearing
        // isDownloading.
        downloadState = new UpdateDownloadState(this);
        isDownloading = true;
        TaskExecutor.getInstance().addTask(new UpdateDownloadTask(this), "update_download");
    }

    public void install(String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The apk is offered through a Uri from CommonUtils, and FLAG_GRANT_READ_URI_PERMISSION
        // lets the installer read it. A failure to start the installer is only logged.
        intent.setDataAndType(CommonUtils.getFileUriOrNull(CommonUtils.application, apkPath), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            CommonUtils.application.startActivity(intent);
        } catch (Exception e) {
            LogUtil.error("UpdateNotificationReceiver", "install " + e);
        }
    }
}
