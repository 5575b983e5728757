/*
 * Sends photo-list requests for an album and turns returned photo-list items into cloud image
 * records that update the local photo cache. requestPhotoList fills a request with account, device
 * and album fields and passes it to the network service as a suspending call. buildCloudImages
 * collects local paths by sha from cached images and finished uploads, groups the items per photo,
 * keeps each photo's newest item per operation type and replays those oldest first as save or
 * delete calls on the cache store. The class holds no fields; both methods use only their
 * arguments and services looked up per call.
 */
package app.album.fetch;

import com.tencent.teamgallery.media.protocol.GetPhotoListReq;
import com.tencent.teamgallery.media.protocol.GetPhotoListResp;
import com.tencent.teamgallery.media.protocol.PhotoPageBucketPtr;
import com.tencent.teamgallery.servicemanager.bean.common.AccountInfo;
import com.tencent.teamgallery.servicemanager.bean.common.DeviceInfo;
import com.tencent.teamgallery.servicemanager.bean.common.PhotoListItem;
import com.tencent.teamgallery.servicemanager.protocol.album.bean.AlbumUin;
import com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudImageInfo;
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamInfoBean;
import com.tencent.teamgallery.servicemanager.protocol.transmit.bean.TransmitState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import album.remote.CachePutEach;
import album.remote.CloudPhotoCache;
import album.remote.SavePhotosAction;
import app.media.MediaImpl;
import app.config.ConfigManager;
import app.config.DeviceConstants;
import app.crash.CommonUtils;
import service.ServiceLocator;
import service.api.NetworkApi;
import service.account.AccountBridge;
import team.gallery.bridge.cloud.CloudAlbumApi;
import album.cloud.bean.CosInfo;
import album.cloud.bean.EasySign;
import album.cloud.bean.MediaInfo;
import service.team.TeamManager;
import service.event.PhotoTransmitQueue;
import transmit.photo.UploadPhotoInfo;

public final class PhotoListFetcher {
    /**
     * Builds the request for one album between the two bucket pointers and returns whatever the
     * suspending network call returns through the given continuation.
     */
    public final Object requestPhotoList(AlbumUin albumUin, PhotoPageBucketPtr startBucketInfoPtr, PhotoPageBucketPtr endBucketInfoPtr, Continuation<? super GetPhotoListResp> continuation) {
        GetPhotoListReq getPhotoListReq = new GetPhotoListReq();
        int defaultResult = NetworkApi.DEFAULT_RESULT;
        AccountInfo accountInfo = new AccountInfo();
        AccountBridge accountBridge = (AccountBridge) ServiceLocator.getBlock(AccountBridge.class);
        accountInfo.login_key = accountBridge.getToken();
        accountInfo.openId = accountBridge.getRegion();
        accountInfo.unionId = accountBridge.getAvatarUrl();
        TeamInfoBean currentTeam = ((TeamManager) ServiceLocator.getBlock(TeamManager.class)).getCurrentTeam();
        if (currentTeam != null) {
            accountInfo.teamId = currentTeam.teamId;
        }
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.versioncode = 110;
        deviceInfo.platform = 0;
        deviceInfo.lc = ConfigManager.getLocaleCode();
        deviceInfo.imei = DeviceConstants.imei;
        deviceInfo.guid = ConfigManager.channel;
        deviceInfo.deviceName = DeviceConstants.deviceName;
        deviceInfo.deviceVersion = DeviceConstants.deviceVersion;
        accountInfo.device_info = deviceInfo;
        // The album's team id is written last, so the request carries the team that owns the album
        // whatever the current team is.
        accountInfo.teamId = albumUin.teamId;
        getPhotoListReq.accountInfo = accountInfo;
        getPhotoListReq.albumId = albumUin.albumId;
        getPhotoListReq.startBucketInfoPtr = startBucketInfoPtr;
        getPhotoListReq.endBucketInfoPtr = endBucketInfoPtr;
        // A fresh response object goes with the request so the network layer has an instance to
        // fill; the result completes through the continuation.
        return ((NetworkApi) ServiceLocator.getBlock(NetworkApi.class)).requestSuspend(7681, getPhotoListReq, new GetPhotoListResp(), continuation);
    }

    /**
     * Applies the items as cache operations for the album and returns the album's whole cache
     * through the continuation, or null with nothing applied when the media instance has no cache
     * store; the input list itself is not reordered, since sorting builds a new list.
     */
    public final Object buildCloudImages(List<PhotoListItem> list, AlbumUin albumUin, Continuation<? super List<CloudImageInfo>> continuation) {
        // sha -> path of the images already cached for this album
        Iterable cachedImages = ServiceLocator.getBlock(CloudAlbumApi.class).getCachedImages(albumUin, null);
        HashMap cachedPaths;
        if (cachedImages != null) {
            ArrayList cachedPairs = new ArrayList(CollectionsKt.collectionSizeOrDefault(cachedImages, 10));
            Iterator iterator = cachedImages.iterator();
            while (iterator.hasNext()) {
                MediaInfo cachedImage = (CloudImageInfo) iterator.next();
                cachedPairs.add(new Pair(cachedImage.sha, cachedImage.path));
            }
            // Kotlin's toMap keeps the last pair for a key, so a sha cached twice maps to the path
            // met last.
            Map cachedMap = MapsKt.toMap(cachedPairs);
            cachedPaths = new HashMap(cachedMap);
        } else {
            cachedPaths = null;
        }
        // sha -> local path of the photos finished uploading to this album
        Iterable allPhotos = ((PhotoTransmitQueue) ServiceLocator.getBlock(PhotoTransmitQueue.class)).getAllPhotos();
        HashMap uploadedPaths;
        if (allPhotos != null) {
            ArrayList<UploadPhotoInfo> donePhotos = new ArrayList<>();
            for (Object next : allPhotos) {
                UploadPhotoInfo uploadPhotoInfo = (UploadPhotoInfo) next;
                // Only uploads for this same album that reached TRANS_DONE count; areEqual
                // compares with equals and tolerates a null albumUin.
                if (Intrinsics.areEqual(uploadPhotoInfo.albumUin, albumUin) && uploadPhotoInfo.state == TransmitState.TRANS_DONE) {
                    donePhotos.add(uploadPhotoInfo);
                }
            }
            ArrayList uploadedPairs = new ArrayList(CollectionsKt.collectionSizeOrDefault(donePhotos, 10));
            for (UploadPhotoInfo uploadPhotoInfo : donePhotos) {
                MediaInfo photoInfo = uploadPhotoInfo.photoInfo;
                uploadedPairs.add(new Pair(photoInfo.sha, photoInfo.path));
            }
            // As with the cache map, a sha uploaded twice keeps the path of the upload met later
            // in the queue's iteration.
            Map uploadedMap = MapsKt.toMap(uploadedPairs);
            uploadedPaths = new HashMap(uploadedMap);
        } else {
            uploadedPaths = null;
        }
        CloudPhotoCache cacheStore = MediaImpl.getInstance().cacheStore;
        if (cacheStore == null) {
            return null;
        }
        // Group the items by photo (sha and upload date)
        LinkedHashMap groupedItems = new LinkedHashMap();
        // Sorting newest first with a stable sort means each group list below starts with its
        // photo's newest item, and items with equal times keep their input order.
        for (Object element : CollectionsKt.sortedWith(list, new OperTimeComparator(1))) {
            PhotoListItem photoListItem = (PhotoListItem) element;
            StringBuilder sb = new StringBuilder();
            sb.append(photoListItem.photoInfo.sha);
            sb.append('_');
            sb.append(photoListItem.photoInfo.uploadDate);
            // For sha abc with uploadDate 42 the key is abc_42, so the same sha uploaded on
            // another date forms a separate group.
            String groupKey = sb.toString();
            Object group = groupedItems.get(groupKey);
            if (group == null) {
                group = new ArrayList();
                groupedItems.put(groupKey, group);
            }
            ((List) group).add(element);
        }
        // mapCapacity sizes the map to hold one entry per group without resizing.
        int capacity = MapsKt.mapCapacity(groupedItems.size());
        // Insertion order keeps photos in the order of their newest item (first in the
        // descending list).
        LinkedHashMap itemsPerPhoto = new LinkedHashMap(capacity);
        for (Map.Entry entry : (Set<Map.Entry>) groupedItems.entrySet()) {
            Object key = entry.getKey();
            Iterable group = (Iterable) entry.getValue();
            // Keep the first item of each operation type for this photo
            LinkedHashMap itemsByOperType = new LinkedHashMap();
            // Each per-type list inherits the descending order, so its first element is the newest
            // item of that type.
            for (Object element : group) {
                Integer operType = Integer.valueOf(((PhotoListItem) element).operType);
                Object operGroup = itemsByOperType.get(operType);
                if (operGroup == null) {
                    operGroup = new ArrayList();
                    itemsByOperType.put(operType, operGroup);
                }
                ((List) operGroup).add(element);
            }
            int operCapacity = MapsKt.mapCapacity(itemsByOperType.size());
            LinkedHashMap firstByOperType = new LinkedHashMap(operCapacity);
            for (Map.Entry operEntry : (Set<Map.Entry>) itemsByOperType.entrySet()) {
                // A repeated operation type on the same photo keeps only its newest item; the
                // older ones are never applied.
                firstByOperType.put(operEntry.getKey(), (PhotoListItem) CollectionsKt.first((List) operEntry.getValue()));
            }
            ArrayList firstItems = new ArrayList(firstByOperType.size());
            for (Map.Entry firstEntry : (Set<Map.Entry>) firstByOperType.entrySet()) {
                firstItems.add((PhotoListItem) firstEntry.getValue());
            }
            // Kept items are re-sorted oldest first so later operations win on replay: items of
            // type 1 at 100, type 3 at 300 and type 1 at 200 keep type 3 at 300 and type 1 at 200,
            // replayed as type 1 then type 3.
            itemsPerPhoto.put(key, CollectionsKt.sortedWith(firstItems, new OperTimeComparator(0)));
        }
        // Flattening keeps photos in newest-first order while each photo's operations stay oldest
        // first.
        ArrayList allItems = new ArrayList();
        for (Map.Entry value : (Set<Map.Entry>) itemsPerPhoto.entrySet()) {
            CollectionsKt.addAll(allItems, (List) value.getValue());
        }
        ArrayList operations = new ArrayList(CollectionsKt.collectionSizeOrDefault(allItems, 10));
        for (PhotoListItem photoListItem : (ArrayList<PhotoListItem>) allItems) {
            Integer operType = Integer.valueOf(photoListItem.operType);
            String team = albumUin.teamId;
            // These checks and the ones below throw when the item, team id, file name, sha, or a
            // field of a present origin, preview, thumbnail or sign is null; since operations are
            // applied only after this loop ends, such a failure leaves the cache unchanged.
            Intrinsics.checkNotNullParameter(photoListItem, "photoListItem");
            Intrinsics.checkNotNullParameter(team, "team");
            CloudImageInfo cloudImageInfo = new CloudImageInfo();
            String fileName = photoListItem.photoInfo.filename;
            Intrinsics.checkNotNullExpressionValue(fileName, "it.photoInfo.filename");
            cloudImageInfo.fileName = fileName;
            cloudImageInfo.size = photoListItem.photoInfo.size;
            cloudImageInfo.width = photoListItem.photoInfo.width;
            cloudImageInfo.height = photoListItem.photoInfo.height;
            // Taken and modified dates both come from the single photoInfo.date value.
            cloudImageInfo.takenDate = photoListItem.photoInfo.date;
            cloudImageInfo.modifiedDate = photoListItem.photoInfo.date;
            cloudImageInfo.latitude = photoListItem.photoInfo.latitude;
            cloudImageInfo.longitude = photoListItem.photoInfo.longitude;
            cloudImageInfo.orientation = photoListItem.photoInfo.rotation;
            cloudImageInfo.videoDuration = photoListItem.photoInfo.videoDuration;
            String photoSha = photoListItem.photoInfo.sha;
            Intrinsics.checkNotNullExpressionValue(photoSha, "it.photoInfo.sha");
            cloudImageInfo.sha = photoSha;
            cloudImageInfo.albumID = photoListItem.photoInfo.albumId;
            cloudImageInfo.teamID = team;
            cloudImageInfo.uploadDate = photoListItem.photoInfo.uploadDate;
            CosInfo originInfo;
            // Origin, preview and thumbnail each become a CosInfo only when present; a missing one
            // leaves the matching URL field null.
            if (photoListItem.origin != null) {
                String cosPath = photoListItem.origin.cosPath;
                Intrinsics.checkNotNullExpressionValue(cosPath, "it.cosPath");
                String sha = photoListItem.origin.sha;
                Intrinsics.checkNotNullExpressionValue(sha, "it.sha");
                String queryParameters = photoListItem.origin.queryParameters;
                Intrinsics.checkNotNullExpressionValue(queryParameters, "it.queryParameters");
                originInfo = new CosInfo(cosPath, sha, queryParameters);
            } else {
                originInfo = null;
            }
            cloudImageInfo.originUrl = originInfo;
            CosInfo previewInfo;
            if (photoListItem.preview != null) {
                String cosPath = photoListItem.preview.cosPath;
                Intrinsics.checkNotNullExpressionValue(cosPath, "it.cosPath");
                String sha = photoListItem.preview.sha;
                Intrinsics.checkNotNullExpressionValue(sha, "it.sha");
                String queryParameters = photoListItem.preview.queryParameters;
                Intrinsics.checkNotNullExpressionValue(queryParameters, "it.queryParameters");
                previewInfo = new CosInfo(cosPath, sha, queryParameters);
            } else {
                previewInfo = null;
            }
            cloudImageInfo.previewUrl = previewInfo;
            CosInfo thumbnailInfo;
            if (photoListItem.thumbnail != null) {
                String cosPath = photoListItem.thumbnail.cosPath;
                Intrinsics.checkNotNullExpressionValue(cosPath, "it.cosPath");
                String sha = photoListItem.thumbnail.sha;
                Intrinsics.checkNotNullExpressionValue(sha, "it.sha");
                String queryParameters = photoListItem.thumbnail.queryParameters;
                Intrinsics.checkNotNullExpressionValue(queryParameters, "it.queryParameters");
                thumbnailInfo = new CosInfo(cosPath, sha, queryParameters);
            } else {
                thumbnailInfo = null;
            }
            cloudImageInfo.thumbUrl = thumbnailInfo;
            EasySign easySign;
            // The signature is copied the same way, leaving easySign null when the item carries no
            // sign info.
            if (photoListItem.signInfo != null) {
                String sign = photoListItem.signInfo.sign;
                Intrinsics.checkNotNullExpressionValue(sign, "it.sign");
                long expireTime = photoListItem.signInfo.expireTime;
                easySign = new EasySign(sign, expireTime);
            } else {
                easySign = null;
            }
            cloudImageInfo.easySign = easySign;
            // Media type is derived from the file name text rather than from a field of the item.
            cloudImageInfo.mediaType = CommonUtils.getMediaTypeByText(photoListItem.photoInfo.filename);
            cloudImageInfo.note = photoListItem.photoInfo.note;
            // Prefer the local path of a finished upload, then the path of the cached image
            String path;
            if (uploadedPaths == null || (path = (String) uploadedPaths.get(cloudImageInfo.sha)) == null) {
                if (cachedPaths != null) {
                    path = (String) cachedPaths.get(cloudImageInfo.sha);
                } else {
                    path = null;
                }
            }
            // An image known to neither map gets an empty path, so the path field is never null.
            if (path == null) {
                path = "";
            }
            cloudImageInfo.path = path;
            operations.add(new Pair(operType, cloudImageInfo));
        }
        // Operations run in list order, each on a one-element list, so for one photo a type 1 save
        // followed by a type 3 delete leaves it deleted.
        for (Pair pair : (ArrayList<Pair>) operations) {
            switch (((Number) pair.getFirst()).intValue()) {
                case 1: {
                    List<CloudImageInfo> photos = CollectionsKt.listOf((CloudImageInfo) pair.getSecond());
                    Intrinsics.checkNotNullParameter(photos, "photos");
                    // The database insert runs first and the cache put after it, both while the
                    // cache lock is held.
                    synchronized (cacheStore.cache) {
                        CommonUtils.runIfTrue(new SavePhotosAction(cacheStore, photos), new CachePutEach(cacheStore, photos));
                    }
                    break;
                }
                case 2:
                    cacheStore.savePhotos(CollectionsKt.listOf((CloudImageInfo) pair.getSecond()));
                    break;
                case 3:
                case 4:
                    cacheStore.deletePhotos(CollectionsKt.listOf((CloudImageInfo) pair.getSecond()));
                    break;
                // Any other operation type is skipped without touching the cache.
                default:
                    break;
            }
        }
        // The result is the album's full cached set, not only the images built from this list.
        return cacheStore.getAllCache(albumUin, continuation);
    }
}
