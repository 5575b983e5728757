// Stand-in for the Tencent COS SDK's result of a finished transfer.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public final int httpCode;
    public final String httpMessage;
    public final String accessUrl;

    public CosXmlResult(int httpCode, String httpMessage, String accessUrl) {
        this.httpCode = httpCode;
        this.httpMessage = httpMessage;
        this.accessUrl = accessUrl;
    }
}
