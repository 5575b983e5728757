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
import com.tencent.teamgallery.media.protocol.DeleteAlbumReq;
import com.tencent.teamgallery.media.protocol.DeleteAlbumResp;
import com.tencent.teamgallery.media.protocol.DeletePhotoReq;
import com.tencent.teamgallery.media.protocol.DeletePhotoResp;
import com.tencent.teamgallery.media.protocol.ModifyAlbumCoverReq;
import com.tencent.teamgallery.media.protocol.ModifyAlbumCoverResp;
import com.tencent.teamgallery.media.protocol.ModifyAlbumReq;
import com.tencent.teamgallery.media.protocol.ModifyAlbumResp;
import com.tencent.teamgallery.media.protocol.ModifyPhotoReq;
import com.tencent.teamgallery.media.protocol.ModifyPhotoResp;
import com.tencent.teamgallery.servicemanager.bean.common.AccountInfo;
import com.tencent.teamgallery.servicemanager.bean.common.PhotoInfo;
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
 * is photos/<sha>), feed articles and shared image lists. Album create and list (7678, 7677) and the
 * photo list (7681) wait for their response structs to build.
 */
final class MediaCommands {
    static final String BUCKET = "teamgallery";

    static void register(BackendServer server) {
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
                    call.store.photos.remove(photo.sha);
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
                config.urlPrefix = CosStore.baseUrl();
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

    static String key(PhotoInfo photo) {
        return "photos/" + photo.sha;
    }

    /** The album if it belongs to the request's team. */
    static Store.Album album(BackendServer.Call call, AccountInfo info, int albumId) {
        Store.Album album = call.store.albums.get(albumId);
        return album != null && album.teamId.equals(info.teamId) ? album : null;
    }
}
