/*
 * Receives the camera permission result and, when it is granted, opens the picture library's
 * camera with its output in the camera cache directory; the captured media reach the caller's
 * callback through LocalMediaCallback.
 */
package app.picker;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.tencent.teamgallery.flutter.channel.ChannelManager;
import com.tencent.teamgallery.servicemanager.protocol.picture.SelectType;

import app.common.StoragePaths;
import app.image.loader.GlideImageLoader;
import com.luck.picture.lib.PictureSelectionModel;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function1;

public final class CameraCallback implements ChannelManager.Result {
   public final Activity activity;
   public final Fragment fragment;
   public final SelectType selectType;
   public final Function1 callback;

   public CameraCallback(Activity activity, Fragment fragment, SelectType selectType, Function1 callback) {
      this.activity = activity;
      this.fragment = fragment;
      this.selectType = selectType;
      this.callback = callback;
   }

   @Override
   public void success(Object response) {
      HashMap result = (HashMap) response;
      // A null response skips everything.
      if (result != null) {
         Map resultOut = new LinkedHashMap();

         // Keeps only entries whose value is true, so the count below is the number of granted
         // permissions.
         for (Map.Entry entry : (Set<Map.Entry>) result.entrySet()) {
            if ((Boolean) entry.getValue()) {
               resultOut.put(entry.getKey(), entry.getValue());
            }
         }

         // pickFiles requests a single permission, so one granted entry means the camera may open;
         // otherwise nothing happens and the callback is never called.
         if (resultOut.size() == 1) {
            // Mode 1 for SelectType.IMAGE, 2 for any other type.
            int mode = this.selectType == SelectType.IMAGE ? 1 : 2;
            PictureSelectionModel builder = PictureSelectorHelper.selector(this.activity, this.fragment).openCamera(mode);
            File cacheDir = StoragePaths.getCameraCacheDir();
            String path = cacheDir.getPath();
            builder.setOutputCameraPath(path);
            // The library opens none of its screens without an image engine, the camera's too.
            builder.imageEngine(new GlideImageLoader());
            builder.forResult(new PictureSelectorHelper.LocalMediaCallback(this.callback));
         }

      }
   }

   /**
    * Errors and missing implementations are ignored, leaving the callback uninvoked.
    */
   @Override
   public void error(String code, String message, Object details) {
   }

   @Override
   public void notImplemented() {
   }
}
