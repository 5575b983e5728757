/*
 * Builds a share list for a set of images and posts it to the server under a fresh random key.
 * keyMap maps union IDs to a share-type string. Its first key anchors the album lookup, and
 * shareType decides the title and which image supplies the thumbnail. Each usable image becomes a
 * JSON item with storage keys. The form holding the key and the list is posted, and
 * ShareImageListCallback then uses the same key, title and thumbnail.
 */
package app.album.share;

import android.graphics.Bitmap;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.tencent.teamgallery.servicemanager.protocol.album.bean.AlbumUin;
import com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudImageInfo;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import service.ServiceLocator;
import service.api.NetworkApi;
import team.gallery.bridge.cloud.CloudAlbumApi;
import album.cloud.bean.CloudAlbum;
import service.team.TeamManager;
import service.event.TransmitKeyProvider;

public final class ShareImageTask implements Runnable {
    public final ImageShareImpl task;
    public final HashMap keyMap;
    public final int shareType;

    @Override
    public final void run() {
        ImageShareImpl shareImpl = task;
        HashMap keyMap = this.keyMap;
        int shareType = this.shareType;
        Objects.requireNonNull(shareImpl);
        String title = "";
        // the share key is the MD5 of random bytes
        byte[] seed = new byte[16];
        new SecureRandom().nextBytes(seed);
        String md5;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(seed);
            byte[] hash = digest.digest();
            if (hash != null && hash.length > 0) {
                // Each byte becomes two uppercase hex digits, zero-padded: 0x0A gives 0A and 0xFF
                // gives FF, so a 16-byte digest yields 32 characters.
                StringBuffer hexValue = new StringBuffer(hash.length);
                for (int i = 0; i < hash.length; i++) {
                    String num = Integer.toHexString(hash[i] & 0xff);
                    if (num.length() < 2) {
                        hexValue.append(0);
                    }
                    hexValue.append(num.toUpperCase());
                }
                md5 = hexValue.toString();
            } else {
                md5 = "";
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // When the digest cannot be made the key is null, and the post still goes ahead with
            // that null key.
            md5 = null;
        }

        // The first key in the map's iteration order is the anchor image. HashMap order is not
        // insertion order, so with several keys the one used depends on their hashes. An anchor
        // missing its preview, origin or signing data ends the task with no post.
        CloudImageInfo info = ServiceLocator.get(CloudAlbumApi.class).findImage((String) keyMap.keySet().iterator().next(), null);
        if (info != null && info.previewUrl != null && info.originUrl != null && info.easySign != null) {
            AlbumUin uin = new AlbumUin(info.albumID, ServiceLocator.get(TeamManager.class).getCurrentTeam().teamId);
            CloudAlbum album = ServiceLocator.get(CloudAlbumApi.class).getMediaItem(uin);
            List<CloudImageInfo> images = ServiceLocator.get(CloudAlbumApi.class).getCachedImages(uin, null);
            String albumTitle;
            // Share type picks the title and the image whose thumbnail is used. Types 1 and 3 keep
            // the anchor with a fixed title, and type 2 uses the album name and the album's cover.
            // Any other type keeps an empty title and no anchor image.
            if (shareType != 1) {
                if (shareType != 2) {
                    if (shareType == 3) {
                        albumTitle = "图集";
                        title = albumTitle;
                    } else {
                        info = null;
                    }
                } else {
                    // title holds the cover's sha until the album name is set
                    if (album != null) {
                        albumTitle = album.albumName;
                        title = album.cover.sha;
                    } else {
                        albumTitle = "";
                    }
                    if (images != null) {
                        Iterator<CloudImageInfo> iterator = images.iterator();
                        // Scans the cached images for the one whose sha matches the cover; when
                        // none does, info ends null.
                        do {
                            if (!iterator.hasNext()) {
                                info = null;
                                break;
                            }
                            info = iterator.next();
                        } while (!title.equals(info.sha));
                        title = albumTitle;
                    } else {
                        title = albumTitle;
                        info = null;
                    }
                }
            } else {
                albumTitle = "图片";
                title = albumTitle;
            }

            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("key", md5);
            JSONArray array = new JSONArray();
            Bitmap bitmap = null;
            for (String unionId : (Set<String>) keyMap.keySet()) {
                if (info != null && unionId.equals(info.getUnionID())) {
                    bitmap = shareImpl.loadThumbnail(info);
                }

                try {
                    // A map value of "2" selects type 1, which adds the preview key. Any other
                    // value, or null, gives type 0 with only the origin key.
                    String shareTypes = (String) keyMap.get(unionId);
                    int type;
                    if (shareTypes != null && 2 == Integer.parseInt(shareTypes)) {
                        type = 1;
                    } else {
                        type = 0;
                    }

                    JSONObject item = new JSONObject();
                    item.put("type", Integer.valueOf(type));
                    CloudImageInfo image = ServiceLocator.get(CloudAlbumApi.class).findImage(unionId, null);
                    // Images not found, or missing any URL or signing data, are left out of the
                    // list.
                    if (image != null
                            && (image.previewUrl != null && (image.originUrl != null && image.easySign != null))) {
                        if (type != 0) {
                            // Keys drop everything from the first question mark, so a/b.jpg?sign=x
                            // becomes a/b.jpg.
                            item.put("preview",
                                    ServiceLocator.get(TransmitKeyProvider.class).buildPhotoKey(image.previewUrl, image.easySign).split("\\?")[0]);
                        }
                        item.put("origin",
                                ServiceLocator.get(TransmitKeyProvider.class).buildPhotoKey(image.originUrl, image.easySign).split("\\?")[0]);
                        array.add(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            hashMap.put("list", array);
            // Fallback thumbnail: the cached image whose union ID equals the first key, with the
            // last match winning.
            if (bitmap == null && images != null) {
                for (CloudImageInfo image : images) {
                    String id = (String) keyMap.keySet().iterator().next();
                    if (image.getUnionID().equals(id)) {
                        bitmap = shareImpl.loadThumbnail(image);
                    }
                }
            }

            // ShareImageListCallback receives the same key, title and thumbnail (possibly null),
            // and ShareErrorLogger handles failures.
            ServiceLocator.get(NetworkApi.class).postForm("shareImg", hashMap, new ShareImageListCallback(md5, title, bitmap), ShareErrorLogger.INSTANCE);
        }
    }

    public ShareImageTask(ImageShareImpl task, HashMap keyMap, int shareType) {
        this.task = task;
        this.keyMap = keyMap;
        this.shareType = shareType;
    }

}
