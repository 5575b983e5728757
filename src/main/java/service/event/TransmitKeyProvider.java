/*
 * Builds upload and photo key strings from CosInfo and EasySign, and takes task-removal notices.
 */
package service.event;

import album.cloud.bean.CosInfo;
import album.cloud.bean.EasySign;

public interface TransmitKeyProvider {
    String buildUploadKey(CosInfo cosInfo, EasySign easySign);

    String buildPhotoKey(CosInfo cosInfo, EasySign easySign);

    void onTaskRemoved(String taskId);
}
