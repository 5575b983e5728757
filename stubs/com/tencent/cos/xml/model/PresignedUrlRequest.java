// Stand-in for the Tencent COS SDK's presigned-URL request (a GET of one object).
package com.tencent.cos.xml.model;

public class PresignedUrlRequest extends CosXmlRequest {
    public PresignedUrlRequest(String bucket, String cosPath) {
        super(bucket, cosPath);
    }
}
