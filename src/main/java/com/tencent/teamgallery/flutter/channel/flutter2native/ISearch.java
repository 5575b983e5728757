/*
 * Native search support: two queries fetch team album lists or photo lists as strings through
 * callbacks, and the goto methods open native detail or list pages without returning anything.
 */
package com.tencent.teamgallery.flutter.channel.flutter2native;

import com.tencent.teamgallery.flutter.channel.ChannelManager;

import java.util.ArrayList;

public interface ISearch {
    void getTeamAlbumList(String teamId, ArrayList<Long> arrayList, ChannelManager.Result<String> result);

    void getPhotoList(ArrayList<String> urlList, ChannelManager.Result<String> result);

    void gotoAlbumDetailPage(String uuid);

    void gotoPhotoListPage(ArrayList<String> arrayList, String uuid);

    void gotoPhotoDetailPage(String uuid);

    void gotoArticleDetailPage(String articleId, String from);
}
