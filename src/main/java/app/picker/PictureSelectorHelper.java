/*
 * Implements the picker API on top of the PictureSelector library, with three entry points that
 * return results through Kotlin callbacks. pickMedia opens a separate cloud-image grid and returns
 * CloudImageInfo through CloudCallback; pickImages and pickFiles first request a permission
 * through ChannelManager's IPermission channel and open the gallery or camera only once it is
 * granted. Local picks from both paths go through LocalMediaCallback, which builds MediaInfo from
 * each file: name, size, times, SHA-1, type, dimensions, orientation and, where present, location.
 * GlideImageLoader.instance, its cloudMode flag and PictureSelectionConfig's imageEngine and
 * listener are static and shared between the entry points, so pickMedia and pickImages set them
 * before opening a screen.
 */
package app.picker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import android.content.Intent;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.teamgallery.flutter.channel.ChannelManager;
import com.tencent.teamgallery.flutter.channel.flutter2native.IPermission;
import com.tencent.teamgallery.flutter.channel.flutter2native.PermissionDef;
import com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudImageInfo;
import com.tencent.teamgallery.servicemanager.protocol.picture.SelectType;

import app.crash.CommonUtils;
import app.log.LogUtil;
import album.cloud.bean.MediaInfo;
import team.gallery.bridge.picker.PickerApi;
import app.common.DateUtils;
import app.common.ActivityStack;
import app.image.loader.GlideImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;

public final class PictureSelectorHelper implements PickerApi {
   /**
    * Opens the cloud-image grid activity rather than the local gallery; results arrive as
    * CloudImageInfo through the static listener, not through the builder.
    */
   @Override
   public void pickMedia(Fragment fragment, Activity activity, SelectType selectType, boolean isMulti,
                         Function1<? super List<CloudImageInfo>, Unit> callback) {
      PictureSelectionModel builder = selector(activity, fragment).openGallery(selectType.getValue());
      // The grid shows cloud images: the image engine reads its urls as photo unionIDs.
      GlideImageLoader.cloudMode = true;
      // At most 200 picks per session.
      builder.maxSelectNum(200);
      // Creates the shared GlideImageLoader once under the class lock; the outer null check skips
      // locking after the first call.
      if (GlideImageLoader.instance == null) {
         synchronized (GlideImageLoader.class) {
            if (GlideImageLoader.instance == null) {
               GlideImageLoader.instance = new GlideImageLoader();
            }
         }
      }

      GlideImageLoader imageEngine = GlideImageLoader.instance;
      // PictureSelectionConfig.imageEngine is static, so it is swapped in only when a different
      // engine is installed.
      if (PictureSelectionConfig.imageEngine != imageEngine) {
         PictureSelectionConfig.imageEngine = imageEngine;
      }

      builder.imageSpanCount(4);
      // Videos appear beside images only for SelectType.ALL; video preview stays off.
      builder.isWithVideoImage(selectType == SelectType.ALL);
      builder.isPreviewVideo(false);
      builder.selectionMode(isMulti ? 2 : 1);
      // Picked items are converted to CloudImageInfo by CloudCallback; the cloud grid (declared
      // in the manifest, beside the library's own pickers) hands them over as the library's
      // pickers do, through the config's result listener.
      PictureSelectionConfig.listener = new CloudCallback(callback);
      // Launch host: the given activity, else the fragment's activity, else the top activity from
      // ActivityStack.
      Activity host = activity != null ? activity : fragment != null ? fragment.getActivity() : ActivityStack.instance.getTopActivity();
      // Started by class name, so the builder's forResult is not called and
      // PictureSelectionConfig.listener is the only return path.
      host.startActivity(new Intent().setClassName(host, "com.luck.picture.lib.PictureSelectorCloudActivity"));
   }

   /**
    * Asks for the save-file permission, then opens the local gallery without compression and
    * returns MediaInfo built by LocalMediaCallback.
    */
   @Override
   @SuppressLint("SourceLockedOrientationActivity")
   public void pickImages(final Fragment fragment, final Activity activity, final SelectType selectType, final boolean isMulti,
                          final Function1<? super List<? extends MediaInfo>, Unit> result) {
      ArrayList<Long> permissions = new ArrayList<>();
      permissions.add(PermissionDef.SAVE_FILE);

      // The request answers asynchronously; the gallery opens inside success, only once the
      // permission result is in.
      ChannelManager.getChannel(IPermission.class).request(permissions, new ChannelManager.Result() {
         @Override
         public void success(Object response) {
            HashMap grantResult = (HashMap) response;

            if (grantResult != null) {
               Map granted = new LinkedHashMap();

               // Keeps entries whose value is true; with one permission requested, one kept entry
               // means it was granted. Denial or a null response opens nothing and never calls
               // result.
               for (Map.Entry entry : (Set<Map.Entry>) grantResult.entrySet()) {
                  if ((Boolean) entry.getValue()) {
                     granted.put(entry.getKey(), entry.getValue());
                  }
               }

               if (granted.size() == 1) {
                  PictureSelectionModel builder = selector(activity, fragment).openGallery(selectType.getValue());
                  if (GlideImageLoader.instance == null) {
                     synchronized (GlideImageLoader.class) {
                        if (GlideImageLoader.instance == null) {
                           GlideImageLoader.instance = new GlideImageLoader();
                        }
                     }
                  }

                  GlideImageLoader imageEngine = GlideImageLoader.instance;
                  if (PictureSelectionConfig.imageEngine != imageEngine) {
                     PictureSelectionConfig.imageEngine = imageEngine;
                  }
                  // Reset after the engine is installed, since pickMedia leaves cloudMode true and
                  // local paths must not be read as unionIDs.
                  GlideImageLoader.cloudMode = false;

                  builder.isWithVideoImage(selectType == SelectType.ALL);
                  builder.maxSelectNum(200);
                  builder.imageSpanCount(4);
                  // At least one pick is required to confirm.
                  builder.minSelectNum(1);
                  // Uses the same 1/2 single-versus-multiple mapping as pickMedia.
                  builder.selectionMode(isMulti ? 2 : 1);
                  builder.isPreviewImage(true);
                  builder.isPreviewVideo(true);
                  // No camera entry in this grid; camera capture goes through pickFiles.
                  builder.isCamera(false);
                  // The original files are kept: their SHA-1 names them in the cloud.
                  builder.isCompress(false);
                  builder.forResult(new LocalMediaCallback(result));
               }
            }

         }

         // Permission errors and missing channel implementations are ignored, so result is not
         // called.
         @Override
         public void error(String code, String message, Object details) {
         }

         @Override
         public void notImplemented() {
         }
      });
   }

   /**
    * Requests the camera permission; CameraCallback opens the camera on grant and feeds the
    * capture into LocalMediaCallback.
    */
   @Override
   public void pickFiles(Fragment fragment, Activity activity, SelectType selectType,
                         Function1<? super List<? extends MediaInfo>, Unit> result) {
      ArrayList<Long> permissions = new ArrayList<>();
      permissions.add(PermissionDef.CAMERA);
      ChannelManager.getChannel(IPermission.class).request(permissions, new CameraCallback(activity, fragment, selectType, result));
   }

   /**
    * The library's picker for the given fragment, else the activity, else the top activity.
    */
   static PictureSelector selector(Activity activity, Fragment fragment) {
      if (fragment != null) {
         return PictureSelector.create(fragment);
      }
      return PictureSelector.create(activity != null ? activity : ActivityStack.instance.getTopActivity());
   }

   /**
    * Converts the library's LocalMedia picks into MediaInfo records read from the files
    * themselves, then passes the list, or null on cancel or null input, to the callback.
    */
   public static final class LocalMediaCallback implements OnResultCallbackListener<LocalMedia> {
      public final Function1<List<? extends MediaInfo>, Unit> callback;
      public final String tag;

      public LocalMediaCallback(Function1<? super List<? extends MediaInfo>, Unit> callback) {
         super();
         // The cast only widens the generic type for invoke; generics are erased, so nothing is
         // checked at runtime.
         this.callback = (Function1<List<? extends MediaInfo>, Unit>) (Function1) callback;
         this.tag = PictureSelectorHelper.class.getSimpleName();
      }

      @Override
      public void onResult(List<LocalMedia> medias) {
         List<MediaInfo> result = null;
         if (medias != null) {
            // Null entries are dropped first; the output list is presized to their count, or to 10
            // for a non-collection iterable.
            Iterable iterable = CollectionsKt.filterNotNull(medias);
            List<MediaInfo> collection = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));

            for (LocalMedia media : (Iterable<LocalMedia>) iterable) {
               String tag = this.tag;
               // Logs the library's view of each item: compression flag and path, original and
               // real paths, dimensions and size.
               LogUtil.logInfo(tag, "是否压缩:" + media.isCompressed(), false, null, 12);
               LogUtil.logInfo(tag, "压缩:" + media.getCompressPath(), false, null, 12);
               LogUtil.logInfo(tag, "原图:" + media.getPath(), false, null, 12);
               LogUtil.logInfo(tag, "绝对路径:" + media.getRealPath(), false, null, 12);
               LogUtil.logInfo(tag, "是否开启原图:" + media.isOriginal(), false, null, 12);
               LogUtil.logInfo(tag, "原图路径:" + media.getOriginalPath(), false, null, 12);
               LogUtil.logInfo(tag, "Android Q 特有Path:" + media.getAndroidQToPath(), false, null, 12);
               LogUtil.logInfo(tag, "宽高: " + media.getWidth() + "x" + media.getHeight(), false, null, 12);
               LogUtil.logInfo(tag, "Size: " + media.getSize(), false, null, 12);
               MediaInfo mediaInfo = new MediaInfo();
               // Only the real path is taken from the library; every other field is read from the
               // file.
               mediaInfo.path = media.getRealPath();
               File file = new File(mediaInfo.path);

               // A missing file still yields a MediaInfo holding just the path, added below, so
               // the output count matches the non-null inputs.
               if (file.exists()) {
                  mediaInfo.fileName = file.getName();
                  mediaInfo.modifiedDate = file.lastModified();
                  mediaInfo.size = file.length();
                  // Stays empty if opening, reading or hashing fails, since both catches only log.
                  String sha = "";

                  FileInputStream is = null;

                  try {
                     is = new FileInputStream(file);
                     MessageDigest digest = MessageDigest.getInstance("SHA-1");
                     // Streams the file in 64 KiB chunks, so memory use does not grow with file
                     // size.
                     byte[] buffer = new byte[65536];

                     int count;
                     while((count = is.read(buffer, 0, 65536)) != -1) {
                        digest.update(buffer, 0, count);
                     }

                     // SHA-1 yields 20 bytes, passed to CommonUtils.bytesToHex for the stored
                     // string.
                     sha = CommonUtils.bytesToHex(digest.digest());
                  } catch (IOException e) {
                     LogUtil.verbose("DigestUtils", e);
                  } catch (NoSuchAlgorithmException e) {
                     LogUtil.verbose("DigestUtils", e);
                  } finally {
                     // Runs after success or failure; when opening failed, is is null and the
                     // empty catch absorbs the close error.
                     try {
                        is.close();
                     } catch (Exception e) {
                     }

                  }

                  mediaInfo.sha = sha;
                  // The type is set before the branches below, which test it to choose EXIF,
                  // bitmap bounds or video metadata.
                  mediaInfo.mediaType = CommonUtils.getMediaType(mediaInfo);
                  if (CommonUtils.isImageMedia(mediaInfo)) {
                     try {
                        ExifInterface exif = new ExifInterface(mediaInfo.path);
                        // Defaults to 1 when the tag is missing.
                        int orientationTag = exif.getAttributeInt("Orientation", 1);
                        // EXIF orientation 3, 6 and 8 map to 180, 90 and 270 degrees; every other
                        // value gives 0, so a tag of 6 stores 90.
                        mediaInfo.orientation = orientationTag != 3 ? (orientationTag != 6 ? (orientationTag != 8 ? 0 : 270) : 90) : 180;
                        // EXIF sizes default to 0 when absent, which triggers the bounds decode
                        // below.
                        mediaInfo.width = exif.getAttributeInt("ImageWidth", 0);
                        mediaInfo.height = exif.getAttributeInt("ImageLength", 0);
                        // On API 24 and above, reads DateTimeOriginal with a colon-separated
                        // pattern. Lower levels read DateTime with the same colon-separated pattern.
                        if (Build.VERSION.SDK_INT >= 24) {
                           mediaInfo.takenDate = DateUtils.parseTime(exif.getAttribute("DateTimeOriginal"), "yyyy:MM:dd HH:mm:ss");
                        } else {
                           mediaInfo.takenDate = DateUtils.parseTime(exif.getAttribute("DateTime"), "yyyy:MM:dd HH:mm:ss");
                        }

                        // Falls back to decoding only the image header for its size, without
                        // allocating pixels.
                        if (mediaInfo.width <= 0 || mediaInfo.height <= 0) {
                           BitmapFactory.Options options = new BitmapFactory.Options();
                           options.inJustDecodeBounds = true;
                           // Empty files are not decoded, so width and height take the untouched
                           // Options values.
                           if (mediaInfo.size > 0L) {
                              BitmapFactory.decodeFile(mediaInfo.path, options);
                           }

                           mediaInfo.width = options.outWidth;
                           mediaInfo.height = options.outHeight;
                        }

                        float[] latLong = new float[2];
                        // getLatLong returns false without GPS tags, leaving latitude and
                        // longitude as they were.
                        if (exif.getLatLong(latLong)) {
                           mediaInfo.latitude = latLong[0];
                           mediaInfo.longitude = latLong[1];
                        }
                     } catch (Throwable e) {
                        // Catching Throwable keeps any EXIF or decode failure, errors included,
                        // from aborting the whole result; fields set so far stay.
                        LogUtil.verbose("ImageInfoUtil", e);
                     }
                  } else if (CommonUtils.isGifMedia(mediaInfo)) {
                     // GIFs get no EXIF read, so this test sees the values MediaInfo starts with
                     // and decodes bounds when they are not positive.
                     if (mediaInfo.width <= 0 || mediaInfo.height <= 0) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        if (mediaInfo.size > 0L) {
                           BitmapFactory.decodeFile(mediaInfo.path, options);
                        }

                        mediaInfo.width = options.outWidth;
                        mediaInfo.height = options.outHeight;
                     }
                  } else if (CommonUtils.isVideoMedia(mediaInfo)) {
                     MediaMetadataRetriever retriever = new MediaMetadataRetriever();

                     try {
                        // Fields are read in order: width, height, duration, rotation, date. A
                        // missing or non-numeric value makes parseInt throw, so the later fields
                        // keep their previous values.
                        retriever.setDataSource(mediaInfo.path);
                        mediaInfo.width = Integer.parseInt(retriever.extractMetadata(18));
                        mediaInfo.height = Integer.parseInt(retriever.extractMetadata(19));
                        mediaInfo.videoDuration = Integer.parseInt(retriever.extractMetadata(9));
                        mediaInfo.orientation = Integer.parseInt(retriever.extractMetadata(24));
                        String date = retriever.extractMetadata(5);
                        if (!TextUtils.isEmpty(date)) {
                           // The trailing Z is rewritten to " UTC" so the text ends with a space
                           // and a zone name, as the pattern's " Z" expects.
                           mediaInfo.takenDate = DateUtils.parseTime(date.replace("Z", " UTC"), "yyyyMMdd'T'HHmmss.SSS Z");
                        }
                     } catch (Exception e) {
                        LogUtil.verbose("ImageInfoUtil", e);
                     } finally {
                        try {
                           // Released in finally so the retriever is freed on failure too; a
                           // release error is only logged.
                           retriever.release();
                        } catch (Exception e) {
                           LogUtil.verbose("ImageInfoUtil", e);
                        }

                     }
                  }

                  // Media without a usable capture time fall back to the file's last-modified
                  // time.
                  if (mediaInfo.takenDate <= 0L) {
                     mediaInfo.takenDate = mediaInfo.modifiedDate;
                  }
               }

               collection.add(mediaInfo);
            }

            result = collection;
         }

         // Null when the library reported null, else one entry per non-null pick.
         this.callback.invoke(result);
      }

      @Override
      public void onCancel() {
         // Cancel reports null to the callback before logging.
         this.callback.invoke(null);
         String tag = this.tag;
         LogUtil.logInfo(tag, "PictureSelector Cancel", false, null, 12);
      }
   }
}
