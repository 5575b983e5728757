/*
 * Downloads cloud album images and album covers through Glide. downloadCloudImage looks an image
 * up by unionId with CloudAlbumApi.findImage, giving the callback object this instance, the
 * arguments and the Result. The public Unit-returning methods take a CloudImageInfo that may be
 * null and choose the next step: download it, report an error, or request the album's images
 * through observeImages. Once an info is available, downloadAndCallback picks the URL, binds the
 * top activity to ActivityImageLoader and submits a download-only request whose listener answers
 * the Result.
 */
package com.tencent.teamgallery.flutter.channels;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.teamgallery.flutter.channel.ChannelManager;
import com.tencent.teamgallery.flutter.channel.flutter2native.IImageDownload;
import com.tencent.teamgallery.servicemanager.protocol.album.bean.AlbumUin;
import com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudImageInfo;

import service.ServiceLocator;
import app.common.ActivityStack;
import app.image.listener.ActivityImageLoader;
import app.image.listener.ImageDownloadListener;
import app.log.LogUtil;
import album.cloud.bean.CloudAlbum;
import team.gallery.bridge.cloud.CloudAlbumApi;
import team.gallery.bridge.cloud.SignedUrl;
import app.flutter.callback.CloudImageDownloadErrorCallback;
import app.flutter.callback.CloudImageDownloadSuccessCallback;
import app.flutter.callback.DownloadCloudImageCallback;
import app.flutter.callback.DownloadErrorCallback;
import app.flutter.callback.DownloadImageListCallback;
import app.flutter.callback.DownloadSuccessCallback;
import com.bumptech.glide.RequestManager;

import kotlin.Unit;

/**
 * IImageDownload接口的实现类
 */
public class ImageDownloadImpl implements IImageDownload {

  public static String TAG = "FlutterApp_ImageDownload";

  /**
   * Needs a non-null info and imageType; when the loader has no RequestManager, nothing is
   * submitted and this method leaves the Result uncompleted.
   */
  private void downloadAndCallback(CloudImageInfo info, Long imageType, final ChannelManager.Result<String> callback) {
    // 1. 获取Activity并绑定
    final Activity activity = ActivityStack.instance.getTopActivity();
    SignedUrl model;
    // imageType 1 selects thumbUrl and 2 selects originUrl; any other value, such as 0 or 3, falls
    // back to previewUrl, always with the same easySign.
    switch (imageType.intValue()) {
      case 1:
        model = new SignedUrl(info.thumbUrl, info.easySign);
        break;
      case 2:
        model = new SignedUrl(info.originUrl, info.easySign);
        break;
      default:
        model = new SignedUrl(info.previewUrl, info.easySign);
        break;
    }
    // Binding comes before the RequestManager is read, so the request uses whatever manager
    // binding leaves in ActivityImageLoader.instance.
    ActivityImageLoader.bindActivity(activity);
    CloudImageDownloadSuccessCallback success = new CloudImageDownloadSuccessCallback(callback);
    CloudImageDownloadErrorCallback error = new CloudImageDownloadErrorCallback(callback);
    RequestManager requestManager = ActivityImageLoader.instance.requestManager;
    if (requestManager != null) {
      // The error callback goes first and the success callback second; both wrap the same Result.
      ImageDownloadListener listener = new ImageDownloadListener(error, success);
      // listener replaces the builder's listeners with this one.
      requestManager.downloadOnly().load(model).listener(listener).submit();
    }
  }

  @Override
  public void downloadCloudImage(String unionId, Long imageType, ChannelManager.Result<String> callback) {
    // 参数校验
    if (TextUtils.isEmpty(unionId)) {
      // A null or empty unionId gets an empty answer at once, without touching CloudAlbumApi.
      LogUtil.error(TAG, "[downloadCloudImage] unionId empty!");
      callback.success("");
      return;
    }
    CloudAlbumApi albumBridge = ServiceLocator.getBlock(CloudAlbumApi.class);
    albumBridge.findImage(unionId, new DownloadCloudImageCallback(this, unionId, albumBridge, imageType, callback));
  }

  /**
   * A found info is downloaded; a null one answers with an error text rather than an empty string.
   * Returns null as its Unit value.
   */
  public Unit downloadCachedImage(Long imageType, final ChannelManager.Result callback, CloudImageInfo info) {
    if (info != null) {
      downloadAndCallback(info, imageType, callback);
    } else {
      // 1.3 未命中缓存，回调错误信息
      callback.success("error: image not found!");
    }
    return null;
  }

  public Unit downloadCloudImageOrFetch(String unionId, final CloudAlbumApi albumBridge, Long imageType,
      final ChannelManager.Result callback, CloudImageInfo info) {
    if (info == null) {
      // 未命中缓存
      LogUtil.error(TAG, "[downloadCloudImage] error: image not found! try request!");
      AlbumUin albumUin = null;
      String[] values = null;
      if (!TextUtils.isEmpty(unionId)) {
        // A unionId such as 12_t7_x_y splits into four parts: part 0 becomes the album id and part
        // 1 the team id.
        values = unionId.split("_");
      }
      // With fewer than four parts, or an empty unionId, albumUin stays null and is still passed
      // to observeImages.
      if (values != null && values.length >= 4) {
        int albumId = -1;
        try {
          // A non-numeric first part leaves albumId at -1 after the stack trace is printed, and
          // the AlbumUin is still built.
          albumId = Integer.valueOf(values[0]);
        } catch (NumberFormatException e) {
          e.printStackTrace();
        }
        String teamId = values[1];
        albumUin = new AlbumUin(albumId, teamId);
      }
      // 用图片id请求图片列表, 并在回调中命中缓存
      albumBridge.observeImages(albumUin, new DownloadImageListCallback(this, albumBridge, unionId, imageType, callback));
    } else {
      // 1.4 命中缓存, 下载并回调
      downloadAndCallback(info, imageType, callback);
    }
    return null;
  }

  @Override
  public void downloadCloudAlbumCover(String teamId, Long albumId, final ChannelManager.Result<String> callback) {
    // A null albumId throws when unboxed for the comparison; zero or negative ids, or an empty
    // teamId, get an empty answer.
    if (TextUtils.isEmpty(teamId) || albumId <= 0) {
      LogUtil.error(TAG, "[downloadCloudAlbumCover] teamId or albumId invalid!");
      callback.success("");
      return;
    }
    AlbumUin albumUIn = new AlbumUin(albumId.intValue(), teamId);
    CloudAlbum album = ServiceLocator.getBlock(CloudAlbumApi.class).getMediaItem(albumUIn);
    if (album == null) {
      LogUtil.error(TAG, "[downloadCloudAlbumCover] error: album " + teamId + "-" + albumId + " not found!");
      callback.success("");
      return;
    }
    // The cover URL and the album's easySign form the Glide model; covers have no size choice.
    SignedUrl model = new SignedUrl(album.cover, album.easySign);
    ActivityImageLoader.bindActivity(ActivityStack.instance.getTopActivity());
    // Covers use the plain Download callbacks, not the CloudImage ones used for single images.
    DownloadSuccessCallback success = new DownloadSuccessCallback(callback);
    DownloadErrorCallback error = new DownloadErrorCallback(callback);
    RequestManager requestManager = ActivityImageLoader.instance.requestManager;
    // Without a RequestManager nothing is submitted and the Result is left uncompleted.
    if (requestManager != null) {
      ImageDownloadListener listener = new ImageDownloadListener(error, success);
      requestManager.downloadOnly().load(model).listener(listener).submit();
    }
  }
}
