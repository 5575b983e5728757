// Stand-in for the Tencent COS SDK's upload task: copies a local file into the local store
// (CosStore), through a part file that becomes the object when complete.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosStore;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class COSXMLUploadTask extends COSXMLTask {
    private final String srcPath;

    COSXMLUploadTask(CosXmlService service, String bucket, String cosPath, String srcPath) {
        super(service, bucket, cosPath);
        this.srcPath = srcPath;
    }

    private File part() {
        File object = CosStore.file(request.bucket, request.cosPath);
        return new File(object.getParentFile(), object.getName() + ".uploading");
    }

    @Override
    CosXmlResult transfer(int id, boolean fresh) throws CosXmlClientException, CosXmlServiceException, IOException {
        File source = new File(srcPath);
        if (!source.isFile()) {
            throw new CosXmlClientException(SOURCE_NOT_FOUND, "upload file does not exist: " + srcPath);
        }
        service.credentials();
        File part = part();
        part.getParentFile().mkdirs();
        if (!copy(source, part, fresh, id)) {
            return null;
        }
        // The finished part file is renamed over the object's file, where the COS SDK sends the
        // bytes to the COS server over HTTP.
        Files.move(part.toPath(), CosStore.file(request.bucket, request.cosPath).toPath(), StandardCopyOption.REPLACE_EXISTING);
        return new CosXmlResult(200, "OK", CosStore.url(request.bucket, request.cosPath));
    }

    @Override
    void discard() {
        part().delete();
    }
}
