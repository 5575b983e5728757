/*
 * Serves search results. Photo lists are fetched through CloudAlbumApi.queryImages with a
 * PhotoListCallback, and album summaries are built synchronously into an org.json array. The four
 * goto methods open pages by setting extras and path on the shared UriRouter instance and then
 * calling navigate. Empty input answers with an empty string.
 */
package com.tencent.teamgallery.flutter.channels;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.teamgallery.flutter.channel.ChannelManager;
import com.tencent.teamgallery.flutter.channel.flutter2native.ISearch;
import com.tencent.teamgallery.servicemanager.protocol.album.bean.AlbumUin;

import service.ServiceLocator;
import album.cloud.bean.CloudAlbum;
import team.gallery.bridge.cloud.CloudAlbumApi;
import app.flutter.callback.PhotoListCallback;
import app.log.LogUtil;
import app.router.UriRouter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ISearch接口的实现类
 */
public class SearchImpl implements ISearch {

  public static String TAG = "FlutterApp_Search";

  /**
   * A null unionIdList throws at isEmpty; an empty list answers with an empty string and skips the
   * query.
   */
  @Override
  public void getPhotoList(ArrayList<String> unionIdList, ChannelManager.Result<String> callback) {
    // 参数检查
    if (unionIdList.isEmpty()) {
      LogUtil.error(TAG, "[getPhotoList] unionIdList empty!");
      callback.success("");
      return;
    }
    // 调用接口
    CloudAlbumApi albumBridge = ServiceLocator.getBlock(CloudAlbumApi.class);
    albumBridge.queryImages(unionIdList, new PhotoListCallback(callback));
  }

  /**
   * A null teamId or a non-empty list passes only if both checks hold; every album id is paired
   * with the same teamId.
   */
  @Override
  public void getTeamAlbumList(String teamId, ArrayList<Long> albumIdList, ChannelManager.Result<String> callback) {
    // 参数检查
    if (TextUtils.isEmpty(teamId) || albumIdList.isEmpty()) {
      LogUtil.error(TAG, "[getTeamAlbumList] teamId or albumIdList empty!");
      callback.success("");
      return;
    }

    ArrayList<AlbumUin> albumUins = new ArrayList<>();
    for (Long albumId : albumIdList) {
      // intValue narrows each Long, so ids beyond int range wrap, and a null element throws.
      albumUins.add(new AlbumUin(albumId.intValue(), teamId));
    }
    List<CloudAlbum> albums = ServiceLocator.getBlock(CloudAlbumApi.class).getAlbumMedia(albumUins);
    // 返回信息
    JSONArray jsonArray = new JSONArray();
    // A null album list still answers with the text [] rather than an empty string.
    if (albums != null) {
      for (CloudAlbum album : albums) {
        // Each album has its own try, so a JSONException skips only that album and the rest are
        // still returned.
        try {
          JSONObject jsonObject = new JSONObject();
          jsonObject.put("teamId", album.teamId);
          jsonObject.put("albumId", album.albumId);
          jsonObject.put("albumName", album.albumName);
          // photoNum is exposed under the key count.
          jsonObject.put("count", album.photoNum);
          jsonArray.put(jsonObject);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }
    callback.success(jsonArray.toString());
  }

  @Override
  public void gotoPhotoDetailPage(String unionId) {
    Bundle bundle = new Bundle();
    bundle.putString("photo_union_id", unionId);
    // The router is shared, so extras and path must both be set before navigate; values from an
    // earlier call are overwritten.
    UriRouter router = UriRouter.Holder.instance;
    router.extras = bundle;
    router.path = "/album/album_photo";
    router.navigate();
  }

  @Override
  public void gotoPhotoListPage(ArrayList<String> unionIds, String title) {
    Bundle bundle = new Bundle();
    // The id list uses the same photo_union_id key as the single id in gotoPhotoDetailPage, but as
    // a string list, and opens the album_detail path also used by gotoAlbumDetailPage.
    bundle.putStringArrayList("photo_union_id", unionIds);
    bundle.putString("album_name", title);
    UriRouter router = UriRouter.Holder.instance;
    router.path = "/album/album_detail";
    router.extras = bundle;
    router.navigate();
  }

  @Override
  public void gotoArticleDetailPage(String articleId, String title) {
    Bundle bundle = new Bundle();
    // The article id goes under the key id, next to the title, for the feed_info page.
    bundle.putString("id", articleId);
    bundle.putString("title", title);
    UriRouter router = UriRouter.Holder.instance;
    router.extras = bundle;
    router.path = "/share/feed_info";
    router.navigate();
  }

  @Override
  public void gotoAlbumDetailPage(String albumUin) {
    Bundle bundle = new Bundle();
    // Only album_uin is set here; album_name, which gotoPhotoListPage sets for the same path, is
    // absent.
    bundle.putString("album_uin", albumUin);
    UriRouter router = UriRouter.Holder.instance;
    router.path = "/album/album_detail";
    router.extras = bundle;
    router.navigate();
  }
}
