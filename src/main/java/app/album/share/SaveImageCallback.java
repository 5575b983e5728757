/*
 * Receives the path of a downloaded image, copies it into the temporary shares folder under a name
 * taken from the preview's storage path, and replies on the channel with the copy's absolute path
 * or an error code. The code starts at 1 and becomes 0 only when the copy succeeds or the target
 * already exists.
 */
package app.album.share;

import android.app.Activity;
import android.text.TextUtils;

import androidx.core.util.Consumer;

import com.tencent.teamgallery.flutter.channel.ChannelManager;
import com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudImageInfo;

import java.io.File;
import java.io.IOException;

import app.common.FileUtils;
import app.common.StoragePaths;
import app.util.AppUtils;
import kotlin.io.FileAlreadyExistsException;
import kotlin.io.NoSuchFileException;

public final class SaveImageCallback implements Consumer {

    public final Activity activity;
    public final CloudImageInfo cloudImageInfo;
    public final ChannelManager.Result result;

    @Override
    public final void accept(Object path) {
        CloudImageInfo info = cloudImageInfo;
        File source = new File((String) path);
        boolean exists = source.exists();
        int errorCode = 1;
        File target;
        if (exists) {
            String shareDir = StoragePaths.getTempSharesDir(activity);
            String previewUrl = info.previewUrl.cosPath;
            String separator = File.separator;
            // The file name is the last separator-delimited segment, so a/b/c.jpg gives c.jpg.
            // When that segment is empty, as for an empty path, sha plus .jpg is used.
            String[] parts = previewUrl.split(separator);
            String lastPart = parts[parts.length - 1];
            String fileName = TextUtils.isEmpty(lastPart) ? (new StringBuilder()).append(info.sha).append(".").append("jpg").toString() : lastPart;
            target = new File(AppUtils.concatStringsThree(shareDir, separator, fileName));
            try {
                FileUtils.copyFile(source, target, false);
                errorCode = 0;
            } catch (NoSuchFileException noSuchFileException) {
                noSuchFileException.printStackTrace();
                errorCode = 1;
            } catch (FileAlreadyExistsException fileAlreadyExistsException) {
                fileAlreadyExistsException.printStackTrace();
                errorCode = 0;
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }

            // After a failed copy, a second copy attempt is made while the target is still absent.
            if (!target.exists()) {
                FileUtils.copyFileSafely(source, target);
            }
        } else {
            target = null;
        }

        // A missing source leaves target null and yields error:1. With a null result nothing is
        // sent either way.
        if (target != null && target.exists()) {
            if (result != null) {
                result.success(target.getAbsolutePath());
            }
        } else if (result != null) {
            result.success("error:" + errorCode);
        }

    }

    public SaveImageCallback(Activity activity, CloudImageInfo cloudImageInfo, ChannelManager.Result result) {
        this.activity = activity;
        this.cloudImageInfo = cloudImageInfo;
        this.result = result;
    }
}
