/*
 * Posts the update notification under id 2, replacing any earlier one. showNotification first
 * copies size, version, build number and url from the command into fields, and putUpdateExtras
 * then stamps those values onto each broadcast Intent aimed at UpdateNotificationReceiver. With
 * fromList set, it posts the notification and sends the download broadcast at once; otherwise the
 * tap action is either the download or the browser intent, depending on isLatest. The static
 * downloading flag is shared by all instances and is cleared on each call.
 */
package app.update2;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

import app.crash.CommonUtils;

import com.tencent.teamgallery.push.R;
import com.tencent.teamgallery.push.update.UpdateNotificationReceiver;
import com.tencent.teamgallery.push.update.softupdate.SoftUpdateCloudCmd;

public class UpdateNotifier {

    public int downloadSize = 0;
    public String version = null;
    public String buildNo = null;
    public String url = null;
    public String versionIntString = null;
    public static boolean downloading = false;

    public UpdateNotifier() {
    }

    /**
     * Extras are read from the fields, so call this only after showNotification has filled them;
     * the receiver must read the keys exactly as spelled here, including downLoadSize and the
     * fromUpdateNotification marker. Returns the same intent.
     */
    public final Intent putUpdateExtras(Intent intent) {
        intent.putExtra("buildNo", buildNo);
        intent.putExtra("url", url);
        intent.putExtra("downLoadSize", downloadSize);
        intent.putExtra("version", version);
        intent.putExtra("versionIntString", versionIntString);
        intent.putExtra("fromUpdateNotification", true);
        return intent;
    }

    /**
     * info and info.newVersion must be non-null, since their fields are read without checks.
     */
    public void showNotification(SoftUpdateCloudCmd info, boolean fromList, boolean isLatest) {
        final Context appContext = CommonUtils.application;

        downloadSize = info.newPkgSize;
        // For pversion 2, cversion 11 and hotfix 5, this gives "2.11.5", and versionIntString
        // below gives "2115" by plain concatenation.
        version =
            info.newVersion.pversion + "." + info.newVersion.cversion + "." + info.newVersion.hotfix;
        versionIntString =
            new StringBuilder("")
                .append(info.newVersion.pversion)
                .append(info.newVersion.cversion)
                .append(info.newVersion.hotfix)
                .append("").toString();
        buildNo = String.valueOf(info.newBuildno);
        url = info.url;
        downloading = false;

        NotificationCompat.Builder builder = CommonUtils.createNotificationBuilder(appContext);
        Bitmap largeIcon = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.widget_ic_launcher);

        int icon = R.drawable.widget_ic_launcher;
        NotificationManager manager = (NotificationManager) appContext.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears the previous id 2 notification before building the new one.
        manager.cancel(2);
        Intent pauseIntent = new Intent("com.tencent.gallerymanager.notification.pause");
        putUpdateExtras(pauseIntent);
        pauseIntent.setClass(appContext, UpdateNotificationReceiver.class);
        Intent downIntent = new Intent("com.tencent.gallerymanager.notification.download");
        putUpdateExtras(downIntent);
        // Only the download intent is also limited to this package, and in the fromList branch it
        // is broadcast directly as well as wrapped in a PendingIntent.
        downIntent.setPackage(appContext.getPackageName());
        downIntent.setClass(appContext, UpdateNotificationReceiver.class);
        Intent updateIntent = new Intent("com.tencent.gallerymanager.notification.browser");
        putUpdateExtras(updateIntent);
        updateIntent.setClass(appContext, UpdateNotificationReceiver.class);

        // The clear intent carries no update extras, only its action.
        Intent deleteIntent = new Intent("com.tencent.gallerymanager.notification.clear");
        deleteIntent.setClass(appContext, UpdateNotificationReceiver.class);

        // All four use request code 0. They stay distinct only because their actions differ. With
        // FLAG_UPDATE_CURRENT, an existing matching PendingIntent takes the latest extras.
        PendingIntent pendingPauseIntent = PendingIntent.getBroadcast(appContext, 0, pauseIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingClearIntent = PendingIntent.getBroadcast(appContext, 0, deleteIntent, 0);
        PendingIntent pendingDownloadIntent = PendingIntent.getBroadcast(appContext, 0, downIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingUpdateIntent = PendingIntent.getBroadcast(appContext, 0, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Tapping sends the pause broadcast, while the download broadcast goes out right after the
        // notification is posted.
        if (fromList) {
            builder.setContentIntent(pendingPauseIntent);
            builder.setDeleteIntent(pendingClearIntent);
            builder.setContentTitle("发现新版本");
            builder.setContentText("下载");
            builder.setSmallIcon(icon);
            builder.setLargeIcon(largeIcon);

            builder.setTicker("正在下载：…");
            manager.notify(2, builder.build());
            appContext.sendBroadcast(downIntent);
        } else {
            // Both branches show the same texts and differ only in whether tapping sends the
            // download action or the browser action.
            if (isLatest) {
                builder.setContentIntent(pendingDownloadIntent);
                builder.setDeleteIntent(pendingClearIntent);
                builder.setContentTitle("您的企业相册已经是最新版本");
                builder.setContentText("点此下载");
                builder.setSmallIcon(icon);
                builder.setLargeIcon(largeIcon);
                builder.setTicker("您的企业相册已经是最新版本");
            } else {
                builder.setContentIntent(pendingUpdateIntent);
                builder.setDeleteIntent(pendingClearIntent);
                builder.setContentTitle("您的企业相册已经是最新版本");
                builder.setContentText("点此下载");
                builder.setSmallIcon(icon);
                builder.setLargeIcon(largeIcon);
                builder.setTicker("您的企业相册已经是最新版本");
            }
            manager.notify(2, builder.build());
        }
    }
}
