// Stand-in for the Tencent COS SDK's TransferManager: starts uploads into and downloads out of the
// local store (CosStore).
package com.tencent.cos.xml.transfer;

import android.content.Context;

import com.tencent.cos.xml.CosXmlService;

public class TransferManager {
    private final CosXmlService service;

    public TransferManager(CosXmlService service, TransferConfig config) {
        this.service = service;
    }

    /** Uploads the file at {@code srcPath} as object {@code cosPath}; {@code uploadId} is for resuming a multipart upload, which the local copy does not have. */
    public COSXMLUploadTask upload(String bucket, String cosPath, String srcPath, String uploadId) {
        COSXMLUploadTask task = new COSXMLUploadTask(service, bucket, cosPath, srcPath);
        task.begin(true);
        return task;
    }

    public COSXMLDownloadTask download(Context context, String bucket, String cosPath, String savedDirPath, String savedFileName) {
        COSXMLDownloadTask task = new COSXMLDownloadTask(service, bucket, cosPath, savedDirPath, savedFileName);
        task.begin(true);
        return task;
    }
}
