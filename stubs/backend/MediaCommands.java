/*
 * Registers numbered commands and named HTTP APIs that keep albums, photos, articles and shares in
 * the server's Store, each command checking the request's account first. An upload (7675) records
 * each photo, then either logs it as added, when its object already exists in the COS store under
 * photos/<sha>, or returns upload settings with random keys; 7676 is polled until the object
 * arrives and then logs it. Deletes and note changes also append to the album's log. 7681 returns
 * that log from the position the app sent, with a fresh one-day sign on each item.
 */
package backend;

import com.tencent.cos.xml.CosStore;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.UUID;


import com.tencent.teamgallery.feed.jce.ArticleInfo;
import com.tencent.teamgallery.feed.jce.DeleteH5FullReq;
import com.tencent.teamgallery.feed.jce.DeleteH5FullResp;
import com.tencent.teamgallery.feed.jce.GetH5ListReq;
import com.tencent.teamgallery.feed.jce.GetH5ListResp;
import com.tencent.teamgallery.media.protocol.CreateAlbumReq;
import com.tencent.teamgallery.media.protocol.CreateAlbumResp;
import com.tencent.teamgallery.media.protocol.DeleteAlbumReq;
import com.tencent.teamgallery.media.protocol.DeleteAlbumResp;
import com.tencent.teamgallery.media.protocol.DeletePhotoReq;
import com.tencent.teamgallery.media.protocol.DeletePhotoResp;
import com.tencent.teamgallery.media.protocol.GetAlbumInfoReq;
import com.tencent.teamgallery.media.protocol.GetAlbumInfoResp;
import com.tencent.teamgallery.media.protocol.GetPhotoListReq;
import com.tencent.teamgallery.media.protocol.GetPhotoListResp;
import com.tencent.teamgallery.media.protocol.PhotoPageBucketPtr;
import com.tencent.teamgallery.media.protocol.ModifyAlbumCoverReq;
import com.tencent.teamgallery.media.protocol.ModifyAlbumCoverResp;
import com.tencent.teamgallery.media.protocol.ModifyAlbumReq;
import com.tencent.teamgallery.media.protocol.ModifyAlbumResp;
import com.tencent.teamgallery.media.protocol.ModifyPhotoReq;
import com.tencent.teamgallery.media.protocol.ModifyPhotoResp;
import com.tencent.teamgallery.servicemanager.bean.common.AccountInfo;
import com.tencent.teamgallery.servicemanager.bean.common.AlbumInfo;
import com.tencent.teamgallery.servicemanager.bean.common.CosPicInfo;
import com.tencent.teamgallery.servicemanager.bean.common.PhotoListItem;
import com.tencent.teamgallery.servicemanager.bean.common.PhotoInfo;
import com.tencent.teamgallery.servicemanager.bean.common.SignInfo;
import com.tencent.teamgallery.transmit.protocol.CosKeyConfig;
import com.tencent.teamgallery.transmit.protocol.CosUploadCfg;
import com.tencent.teamgallery.transmit.protocol.GetCosSignReq;
import com.tencent.teamgallery.transmit.protocol.GetCosSignResp;
import com.tencent.teamgallery.transmit.protocol.UploadPhotoCheckReq;
import com.tencent.teamgallery.transmit.protocol.UploadPhotoCheckResp;
import com.tencent.teamgallery.transmit.protocol.UploadPhotoInfoReq;
import com.tencent.teamgallery.transmit.protocol.UploadPhotoInfoResp;

/**
 * Albums, photos and their cloud storage (the COS stand-in: bucket teamgallery, a photo's object
 * is photos/<sha>, read at the URL prefix of the bucket with a sign), feed articles and shared image
 * lists. The photo list (7681) answers from the album's log of photo operations, from the position
 * the app last read (one bucket, the log index).
 */
final class MediaCommands {
    static final String BUCKET = "teamgallery";

    static void register(BackendServer server) {
        server.commands.put(7678, call -> {
            CreateAlbumReq request = call.read(new CreateAlbumReq());
            CreateAlbumResp response = new CreateAlbumResp();
            if (call.account(request.accountInfo) != null) {
                Store.Album album = new Store.Album();
                album.id = ++call.store.lastAlbumId;
                album.teamId = request.accountInfo.teamId;
                album.name = request.name;
                album.createDate = album.modifyDate = System.currentTimeMillis();
                call.store.albums.put(album.id, album);
                response.albumInfo = info(call.store, album);
            }
            return response;
        });
        // 7677: the team's albums (album 0) or one of them
        server.commands.put(7677, call -> {
            GetAlbumInfoReq request = call.read(new GetAlbumInfoReq());
            GetAlbumInfoResp response = new GetAlbumInfoResp();
            if (call.account(request.accountInfo) != null) {
                response.albumInfoList = new ArrayList<>();
                for (Store.Album album : call.store.albums.values()) {
                    if (album.teamId.equals(request.accountInfo.teamId) && (request.albumId == 0 || request.albumId == album.id)) {
                        response.albumInfoList.add(info(call.store, album));
                    }
                }
                response.updateTime = System.currentTimeMillis();
                response.urlPrefix = CosStore.url(BUCKET, "");
            }
            return response;
        });
        server.commands.put(7681, call -> {
            GetPhotoListReq request = call.read(new GetPhotoListReq());
            GetPhotoListResp response = new GetPhotoListResp();
            Store.Album album = call.account(request.accountInfo) == null ? null : album(call, request.accountInfo, request.albumId);
            if (album == null) {
                response.retcode = 202;
                return response;
            }
            int from = request.endBucketInfoPtr == null ? 0 : Math.max(0, request.endBucketInfoPtr.elemPos);
            response.photoList = new ArrayList<>(album.log.subList(Math.min(from, album.log.size()), album.log.size()));
            for (PhotoListItem item : response.photoList) {
                item.signInfo = sign();
            }
            response.startBucketInfoPtr = new PhotoPageBucketPtr(0, album.log.size());
            response.endBucketInfoPtr = new PhotoPageBucketPtr(0, from);
            response.isFinish = true;
            response.urlPrefix = CosStore.url(BUCKET, "");
            return response;
        });
        server.commands.put(7679, call -> {
            DeleteAlbumReq request = call.read(new DeleteAlbumReq());
            DeleteAlbumResp response = new DeleteAlbumResp();
            if (call.account(request.accountInfo) != null) {
                response.retcode = album(call, request.accountInfo, request.albumId) == null ? 202 : 0;
                call.store.albums.remove(request.albumId);
            }
            return response;
        });
        server.commands.put(7680, call -> {
            ModifyAlbumReq request = call.read(new ModifyAlbumReq());
            ModifyAlbumResp response = new ModifyAlbumResp();
            Store.Album album = call.account(request.accountInfo) == null ? null : album(call, request.accountInfo, request.albumId);
            if (album == null) {
                response.retcode = 202;
            } else {
                album.name = request.name;
            }
            return response;
        });
        server.commands.put(7737, call -> {
            ModifyAlbumCoverReq request = call.read(new ModifyAlbumCoverReq());
            ModifyAlbumCoverResp response = new ModifyAlbumCoverResp();
            Store.Album album = call.account(request.accountInfo) == null ? null : album(call, request.accountInfo, request.albumId);
            if (album == null) {
                response.retcode = 202;
            } else if (request.photoInfo != null) {
                album.coverSha = request.photoInfo.sha;
            }
            return response;
        });
        server.commands.put(7682, call -> {
            DeletePhotoReq request = call.read(new DeletePhotoReq());
            if (call.account(request.accountInfo) != null && request.photoList != null) {
                for (PhotoInfo photo : request.photoList) {
                    log(call.store, call.store.photos.remove(photo.sha), 2);
                }
            }
            return new DeletePhotoResp();
        });
        server.commands.put(7702, call -> {
            ModifyPhotoReq request = call.read(new ModifyPhotoReq());
            ModifyPhotoResp response = new ModifyPhotoResp();
            if (call.account(request.accountInfo) != null && request.photoInfo != null) {
                PhotoInfo photo = call.store.photos.get(request.photoInfo.sha);
                if (photo == null) {
                    response.retcode = -1;
                } else {
                    photo.note = request.photoInfo.note;
                    log(call.store, photo, 3);
                }
            }
            return response;
        });
        // 7675: a photo whose object is stored is complete (200); otherwise the upload settings
        server.commands.put(7675, call -> {
            UploadPhotoInfoReq request = call.read(new UploadPhotoInfoReq());
            UploadPhotoInfoResp response = new UploadPhotoInfoResp();
            if (call.account(request.accountInfo) == null || request.uploadPhotoList == null) {
                return response;
            }
            response.cosUploadCfg = new ArrayList<>();
            for (PhotoInfo photo : request.uploadPhotoList) {
                call.store.photos.put(photo.sha, photo);
                if (CosStore.file(BUCKET, key(photo)).exists()) {
                    log(call.store, photo, 1);
                    response.retcode = 200;
                    continue;
                }
                CosUploadCfg cfg = new CosUploadCfg();
                cfg.appId = "stand-in";
                cfg.bucket = BUCKET;
                cfg.region = "local";
                cfg.cosPath = key(photo);
                cfg.sliceSize = 1024 * 1024;
                cfg.secretId = UUID.randomUUID().toString();
                cfg.secretKey = UUID.randomUUID().toString();
                cfg.token = UUID.randomUUID().toString();
                cfg.tokenStartTime = System.currentTimeMillis() / 1000;
                cfg.tokenExpireTime = cfg.tokenStartTime + 3600;
                response.cosUploadCfg.add(cfg);
            }
            return response;
        });
        // 7676: whether the photo's object has arrived; 201 asks the app to check again a second later
        server.commands.put(7676, call -> {
            UploadPhotoCheckReq request = call.read(new UploadPhotoCheckReq());
            UploadPhotoCheckResp response = new UploadPhotoCheckResp();
            if (call.account(request.accountInfo) != null && request.photoInfo != null) {
                boolean stored = CosStore.file(BUCKET, key(request.photoInfo)).exists();
                if (stored) {
                    log(call.store, call.store.photos.get(request.photoInfo.sha), 1);
                }
                response.retcode = stored ? 200 : 201;
                response.checkDelayTime = stored ? 0 : 1;
            }
            return response;
        });
        // 7691: temporary keys for the COS stand-in and its URL prefix
        server.commands.put(7691, call -> {
            GetCosSignReq request = call.read(new GetCosSignReq());
            GetCosSignResp response = new GetCosSignResp();
            if (call.account(request.accountInfo) != null) {
                CosKeyConfig config = new CosKeyConfig();
                config.appId = "stand-in";
                config.bucket = BUCKET;
                config.region = "local";
                config.secretId = UUID.randomUUID().toString();
                config.secretKey = UUID.randomUUID().toString();
                config.token = UUID.randomUUID().toString();
                config.tokenStartTime = System.currentTimeMillis() / 1000;
                config.tokenExpireTime = config.tokenStartTime + 3600;
                config.urlPrefix = CosStore.url(BUCKET, "");
                response.config = config;
            }
            return response;
        });
        // 7696, 7695: the feed articles, and deleting one
        server.commands.put(7696, call -> {
            GetH5ListReq request = call.read(new GetH5ListReq());
            GetH5ListResp response = new GetH5ListResp();
            if (call.account(request.accountInfo) != null) {
                response.H5List = new ArrayList<>();
                for (String text : call.store.articles.values()) {
                    JSONObject article = new JSONObject(text);
                    ArticleInfo info = new ArticleInfo();
                    info.articleId = article.getString("articleId");
                    info.versionCode = article.getInt("versionCode");
                    info.title = article.optString("title");
                    info.linkSubTitle = article.optString("subTitle");
                    info.H5content = article.optString("content");
                    info.modifyDateTs = article.optLong("modifyDateTs");
                    info.isDownloadImg = article.optBoolean("isDownloadImg", true);
                    response.H5List.add(info);
                }
            }
            return response;
        });
        server.commands.put(7695, call -> {
            DeleteH5FullReq request = call.read(new DeleteH5FullReq());
            DeleteH5FullResp response = new DeleteH5FullResp();
            if (call.account(request.accountInfo) != null && request.H5Info != null) {
                response.retcode = call.store.articles.remove(request.H5Info.articleId) == null ? -1 : 0;
            }
            return response;
        });
        // HTTP API of the feed editor: an article is saved under its id with the next version (a
        // save from an older version is refused with code 7 unless forced) and read back by id
        server.apis.put("editArticle", body -> {
            String id = body.optString("articleId");
            if (id.isEmpty()) {
                id = UUID.randomUUID().toString();
            }
            String stored = server.store.articles.get(id);
            int version = stored == null ? 0 : new JSONObject(stored).getInt("versionCode");
            if (stored != null && body.has("versionCode") && body.getInt("versionCode") != version
                    && !body.optBoolean("forceModify")) {
                return new JSONObject().put("code", 7).put("msg", "version " + version + " was saved meanwhile");
            }
            body.put("articleId", id).put("versionCode", version + 1).put("modifyDateTs", System.currentTimeMillis())
                    .put("shareLink", "https://web.feed.example/spread/previewArticle?articleId=" + id);
            server.store.articles.put(id, body.toString());
            return new JSONObject().put("code", 0).put("msg", "ok").put("data", new JSONObject()
                    .put("articleId", id).put("versionCode", version + 1).put("shareLink", body.getString("shareLink")));
        });
        server.apis.put("getArticleInfo", body -> {
            String stored = server.store.articles.get(body.optString("articleId"));
            return stored == null ? new JSONObject().put("code", -1).put("success", false)
                    : new JSONObject().put("code", 0).put("success", true).put("data", new JSONObject(stored));
        });
        // HTTP API: a shared image list is kept under a new key
        server.apis.put("shareImg", body -> {
            server.store.shares.add(body.toString());
            return new JSONObject().put("code", 0).put("msg", "ok")
                    .put("data", new JSONObject().put("shareKey", String.valueOf(server.store.shares.size())));
        });
    }

    /** One operation on a photo (1 added, 2 deleted, 3 changed) at the end of its album's log. */
    static void log(Store store, PhotoInfo photo, int operType) {
        Store.Album album = photo == null ? null : store.albums.get(photo.albumId);
        if (album == null) {
            return;
        }
        PhotoListItem item = new PhotoListItem();
        item.photoInfo = photo;
        item.operType = operType;
        item.operTimeMs = System.currentTimeMillis();
        item.origin = new CosPicInfo();
        item.origin.cosPath = key(photo);
        item.origin.sha = photo.sha;
        item.preview = item.origin;
        item.thumbnail = item.origin;
        album.log.add(item);
        album.modifyDate = item.operTimeMs;
    }

    static AlbumInfo info(Store store, Store.Album album) {
        AlbumInfo info = new AlbumInfo();
        info.albumId = album.id;
        info.name = album.name;
        info.createDate = album.createDate;
        info.modifyDate = album.modifyDate;
        PhotoInfo cover = null;
        for (PhotoInfo photo : store.photos.values()) {
            if (photo.albumId == album.id) {
                info.photoNum++;
                info.albumSpace += photo.size;
                // the cover 7737 set, else the first uploaded photo (as the album tab falls back to)
                if (CosStore.file(BUCKET, key(photo)).exists() && (cover == null || photo.sha.equals(album.coverSha)
                        || !cover.sha.equals(album.coverSha) && photo.uploadDate < cover.uploadDate)) {
                    cover = photo;
                }
            }
        }
        if (cover != null) {
            info.coverPic = new CosPicInfo();
            info.coverPic.cosPath = key(cover);
            info.coverPic.sha = cover.sha;
            info.signInfo = sign();
        }
        return info;
    }

    /** A sign of the stand-in's objects for a day from now: the COS stand-in refuses its URL after q-sign-time's end. */
    static SignInfo sign() {
        SignInfo sign = new SignInfo();
        long now = System.currentTimeMillis() / 1000;
        sign.expireTime = now + 24 * 3600;
        sign.sign = "q-sign-time=" + now + ";" + sign.expireTime;
        return sign;
    }

    static String key(PhotoInfo photo) {
        return "photos/" + photo.sha;
    }

    /** The album if it belongs to the request's team. */
    static Store.Album album(BackendServer.Call call, AccountInfo info, int albumId) {
        Store.Album album = call.store.albums.get(albumId);
        return album != null && album.teamId.equals(info.teamId) ? album : null;
    }
}
