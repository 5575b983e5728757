// Stand-in for the Tencent COS SDK's download task: copies an object of the local store (CosStore)
// to a local file.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosStore;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;
import java.io.IOException;

public class COSXMLDownloadTask extends COSXMLTask {
    private final File target;

    COSXMLDownloadTask(CosXmlService service, String bucket, String cosPath, String savedDirPath, String savedFileName) {
        super(service, bucket, cosPath);
        this.target = new File(savedDirPath, savedFileName);
    }

    @Override
    CosXmlResult transfer(int id, boolean fresh) throws CosXmlServiceException, IOException {
        service.credentials();
        // The object is read from a file in CosStore's folder, where the COS SDK fetches it from
        // the server over HTTP.
        File object = CosStore.file(request.bucket, request.cosPath);
        if (!object.isFile()) {
            throw new CosXmlServiceException("NoSuchKey: " + request.cosPath);
        }
        target.getParentFile().mkdirs();
        if (!copy(object, target, fresh, id)) {
            return null;
        }
        return new CosXmlResult(200, "OK", CosStore.url(request.bucket, request.cosPath));
    }

    @Override
    void discard() {
        target.delete();
    }
}
