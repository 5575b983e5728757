/*
 * Failure handler for loading a cloud photo: it prints and logs the error, then posts
 * ResourceFailToastRunnable through runOnUiThread so the tip is shown on the UI thread.
 */
package app.album.photo;

import androidx.core.util.Consumer;
import com.tencent.teamgallery.album.photo.CloudPhotoViewActivity;

import app.log.LogUtil;

public final class PhotoLoadFailedCallback<T> implements Consumer {
      public final CloudPhotoViewActivity activity;

      @Override
      public void accept(Object exception) {
          final Exception error = (Exception)exception;
          error.printStackTrace();
          LogUtil.logDebug("CloudPhotoViewActivity", "[onLoadFailed]", false, null, 12);

          activity.runOnUiThread(new ResourceFailToastRunnable(this));
      }

    public PhotoLoadFailedCallback(CloudPhotoViewActivity activity) {
        this.activity = activity;
    }
}
