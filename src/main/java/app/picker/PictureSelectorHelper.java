package app.picker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.PictureSelectionConfig;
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
import app.picker.selector.engine.PictureBuilder;
import app.picker.selector.engine.PictureSelectorHost;
import app.image.picker.selection.callback.ListLoadCallback;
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
import z.g.c;

/**
 * Opens the picture selector for cloud images, local media or camera capture, and turns the picks
 * into CloudImageInfo or MediaInfo lists for the callback.
 */
public final class PictureSelectorHelper implements PickerApi {
   @Override
   public void pickImages(Fragment fragment, Activity activity, SelectType selectType, boolean isSingle,
                          Function1<? super List<CloudImageInfo>, Unit> callback) {
      PictureSelectorHost host = PictureSelectorHost.create(activity, fragment);
      PictureBuilder builder = new PictureBuilder(host, selectType.getValue());
      PictureSelectionConfig config = builder.config;
      config.O = false;
      config.d = true;
      config.P = true;
      config.o0 = false;
      config.o = 200;
      // Creates the shared GlideImageLoader lazily. The second null check under the lock stops two
      // threads from each creating a loader.
      if (GlideImageLoader.instance == null) {
         synchronized (GlideImageLoader.class) {
            if (GlideImageLoader.instance == null) {
               GlideImageLoader.instance = new GlideImageLoader(null);
            }
         }
      }

      GlideImageLoader imageEngine = GlideImageLoader.instance;
      // Installs the loader as the selector's global image engine, and skips the write when it is
      // already set.
      if (PictureSelectionConfig.A0 != imageEngine) {
         PictureSelectionConfig.A0 = imageEngine;
      }

      builder.setEnabled(true);
      builder.config.y = 4;
      builder.setAllMedia(selectType == SelectType.ALL);

      PictureSelectionConfig config2 = builder.config;
      config2.T = false;
      // Single selection uses 1 and multiple selection uses 2.
      config2.n = !isSingle ? 2 : 1;
      // Picked items are converted to CloudImageInfo by CloudCallback.
      builder.forResult(new CloudCallback(callback));
   }

   /**
    * The selector opens only after SAVE_FILE is granted. On error, not-implemented or denial, the
    * result callback is never invoked.
    */
   @Override
   @SuppressLint("SourceLockedOrientationActivity")
   public void pickMedia(final Fragment fragment, final Activity activity, final SelectType selectType, final boolean isSingle,
                         final Function1<? super List<? extends MediaInfo>, Unit> result) {
      ArrayList<Long> permissions = new ArrayList<>();
      permissions.add(PermissionDef.SAVE_FILE);

      ChannelManager.getChannel(IPermission.class).request(permissions, new ChannelManager.Result() {
         @Override
         public void success(Object response) {
            HashMap grantResult = (HashMap) response;

            if (grantResult != null) {
               Map granted = new LinkedHashMap();

               // Keeps only the granted entries. Only one permission was requested, so a size of 1
               // means it was granted.
               for (Map.Entry entry : (Set<Map.Entry>) grantResult.entrySet()) {
                  if ((Boolean) entry.getValue()) {
                     granted.put(entry.getKey(), entry.getValue());
                  }
               }

               if (granted.size() == 1) {
                  PictureSelectorHost host = PictureSelectorHost.create(activity, fragment);
                  PictureBuilder builder = new PictureBuilder(host, selectType.getValue());
                  if (GlideImageLoader.instance == null) {
                     synchronized (GlideImageLoader.class) {
                        if (GlideImageLoader.instance == null) {
                           GlideImageLoader.instance = new GlideImageLoader(null);
                        }
                     }
                  }

                  GlideImageLoader imageEngine = GlideImageLoader.instance;
                  if (PictureSelectionConfig.A0 != imageEngine) {
                     PictureSelectionConfig.A0 = imageEngine;
                  }

                  builder.setAllMedia(selectType == SelectType.ALL);
                  PictureSelectionConfig config = builder.config;
                  config.o = 200;
                  config.y = 4;
                  config.d0 = false;
                  config.t0 = true;
                  config.k = 1;
                  config.N = false;
                  // Uses the same 1/2 single-versus-multiple mapping as pickImages.
                  config.n = isSingle ? 1 : 2;
                  builder.setEnabled(true);
                  PictureSelectionConfig config2 = builder.config;
                  config2.S = true;
                  config2.T = true;
                  config2.O = false;
                  config2.L = true;
                  config2.c0 = false;
                  config2.P = true;
                  config2.x = 100;
                  builder.forResult(new LocalMediaCallback(result));
               }
            }

         }

         @Override
         public void error(String code, String message, Object details) {
         }

         @Override
         public void notImplemented() {
         }
      });
   }

   @Override
   public void pickFiles(Fragment fragment, Activity activity, SelectType selectType,
                         Function1<? super List<? extends MediaInfo>, Unit> result) {
      // Requests CAMERA, and CameraCallback opens capture only once that permission is granted.
      ArrayList<Long> permissions = new ArrayList<>();
      permissions.add(PermissionDef.CAMERA);
      ChannelManager.getChannel(IPermission.class).request(permissions, new CameraCallback(activity, fragment, selectType, result));
   }

   /**
    * Converts LocalMedia picks into MediaInfo with file facts, a SHA-1 and per-type metadata. A
    * null list or a cancel passes null to the callback.
    */
   public static final class LocalMediaCallback implements ListLoadCallback<LocalMedia> {
      public final Function1<List<? extends MediaInfo>, Unit> callback;
      public final String tag;

      public LocalMediaCallback(Function1<? super List<? extends MediaInfo>, Unit> callback) {
         super();
         this.callback = (Function1<List<? extends MediaInfo>, Unit>) (Function1) callback;
         this.tag = PictureSelectorHelper.class.getSimpleName();
      }

      @Override
      public void onListLoaded(List<LocalMedia> medias) {
         // Stays null when medias is null, so the callback then receives null rather than an empty
         // list.
         List<MediaInfo> result = null;
         if (medias != null) {
            Iterable iterable = c.g(medias);
            List<MediaInfo> collection = new ArrayList<>(CommonUtils.collectionSizeOrDefault(iterable, 10));

            for (LocalMedia media : (Iterable<LocalMedia>) iterable) {
               String tag = this.tag;
               LogUtil.logInfo(tag, "是否压缩:" + media.n, false, null, 12);
               LogUtil.logInfo(tag, "压缩:" + media.f, false, null, 12);
               LogUtil.logInfo(tag, "原图:" + media.c, false, null, 12);
               LogUtil.logInfo(tag, "绝对路径:" + media.f(), false, null, 12);
               LogUtil.logInfo(tag, "是否开启原图:" + media.r, false, null, 12);
               LogUtil.logInfo(tag, "原图路径:" + media.e, false, null, 12);
               LogUtil.logInfo(tag, "Android Q 特有Path:" + media.g, false, null, 12);
               LogUtil.logInfo(tag, "宽高: " + media.o + "x" + media.p, false, null, 12);
               LogUtil.logInfo(tag, "Size: " + media.q, false, null, 12);
               MediaInfo mediaInfo = new MediaInfo();
               mediaInfo.path = media.f();
               // Every pick still yields a MediaInfo. When the file is missing, only path is set.
               File file = new File(mediaInfo.path);

               if (file.exists()) {
                  mediaInfo.fileName = file.getName();
                  mediaInfo.modifiedDate = file.lastModified();
                  mediaInfo.size = file.length();
                  // Stays empty when opening, reading or hashing the file fails.
                  String sha = "";

                  FileInputStream is = null;

                  try {
                     is = new FileInputStream(file);
                     MessageDigest digest = MessageDigest.getInstance("SHA-1");
                     // Hashes in 64 KiB chunks, so a large video is never held whole in memory.
                     byte[] buffer = new byte[65536];

                     int count;
                     while((count = is.read(buffer, 0, 65536)) != -1) {
                        digest.update(buffer, 0, count);
                     }

                     sha = CommonUtils.bytesToHex(digest.digest());
                  } catch (IOException e) {
                     LogUtil.verbose("DigestUtils", e);
                  } catch (NoSuchAlgorithmException e) {
                     LogUtil.verbose("DigestUtils", e);
                  } finally {
                     try {
                        is.close();
                     } catch (Exception e) {
                     }

                  }

                  mediaInfo.sha = sha;
                  mediaInfo.mediaType = CommonUtils.getMediaType(mediaInfo);
                  if (CommonUtils.isImageMedia(mediaInfo)) {
                     try {
                        ExifInterface exif = new ExifInterface(mediaInfo.path);
                        int orientationTag = exif.getAttributeInt("Orientation", 1);
                        // Converts the EXIF orientation to degrees: 3 gives 180, 6 gives 90, 8
                        // gives 270, and any other value gives 0.
                        mediaInfo.orientation = orientationTag != 3 ? (orientationTag != 6 ? (orientationTag != 8 ? 0 : 270) : 90) : 180;
                        mediaInfo.width = exif.getAttributeInt("ImageWidth", 0);
                        mediaInfo.height = exif.getAttributeInt("ImageLength", 0);
                        // On API 24 and above, reads DateTimeOriginal with a colon-separated
                        // pattern. Lower levels read DateTime with a dash-separated pattern.
                        if (Build.VERSION.SDK_INT >= 24) {
                           mediaInfo.takenDate = DateUtils.parseTime(exif.getAttribute("DateTimeOriginal"), "yyyy:MM:dd HH:mm:ss");
                        } else {
                           mediaInfo.takenDate = DateUtils.parseTime(exif.getAttribute("DateTime"), "yyyy-MM-dd HH:mm:ss");
                        }

                        // When EXIF lacks the dimensions, only the bounds are decoded, not the
                        // pixels. Zero-byte files skip decoding entirely.
                        if (mediaInfo.width <= 0 || mediaInfo.height <= 0) {
                           BitmapFactory.Options options = new BitmapFactory.Options();
                           options.inJustDecodeBounds = true;
                           if (mediaInfo.size > 0L) {
                              BitmapFactory.decodeFile(mediaInfo.path, options);
                           }

                           mediaInfo.width = options.outWidth;
                           mediaInfo.height = options.outHeight;
                        }

                        float[] latLong = new float[2];
                        if (exif.getLatLong(latLong)) {
                           mediaInfo.latitude = latLong[0];
                           mediaInfo.longitude = latLong[1];
                        }
                     } catch (Throwable e) {
                        LogUtil.verbose("ImageInfoUtil", e);
                     }
                  } else if (CommonUtils.isGifMedia(mediaInfo)) {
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
                     // A missing key makes parseInt throw, which stops extraction at that field.
                     // Fields read earlier keep their values.
                     MediaMetadataRetriever retriever = new MediaMetadataRetriever();

                     try {
                        retriever.setDataSource(mediaInfo.path);
                        mediaInfo.width = Integer.parseInt(retriever.extractMetadata(18));
                        mediaInfo.height = Integer.parseInt(retriever.extractMetadata(19));
                        mediaInfo.videoDuration = Integer.parseInt(retriever.extractMetadata(9));
                        mediaInfo.orientation = Integer.parseInt(retriever.extractMetadata(24));
                        String date = retriever.extractMetadata(5);
                        if (!TextUtils.isEmpty(date)) {
                           // A trailing "Z" is rewritten to " UTC" to match the space and zone at
                           // the end of the pattern.
                           mediaInfo.takenDate = DateUtils.parseTime(date.replace("Z", " UTC"), "yyyyMMdd'T'HHmmss.SSS Z");
                        }
                     } catch (Exception e) {
                        LogUtil.verbose("ImageInfoUtil", e);
                     } finally {
                        try {
                           // Runs in finally so the retriever is released even after a parse
                           // failure. Errors from release are only logged.
                           retriever.release();
                        } catch (Exception e) {
                           LogUtil.verbose("ImageInfoUtil", e);
                        }

                     }
                  }

                  // Falls back to the file's modification time when no taken date was read or
                  // parsed.
                  if (mediaInfo.takenDate <= 0L) {
                     mediaInfo.takenDate = mediaInfo.modifiedDate;
                  }
               }

               collection.add(mediaInfo);
            }

            result = collection;
         }

         this.callback.invoke(result);
      }

      /**
       * A cancel reports null, the same as a null list.
       */
      @Override
      public void onCancel() {
         this.callback.invoke(null);
         String tag = this.tag;
         LogUtil.logInfo(tag, "PictureSelector Cancel", false, null, 12);
      }
   }
}
