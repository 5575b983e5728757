// Stand-in for the Tencent COS SDK's service-side error (the store refused the request).
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
    public CosXmlServiceException(String message) {
        super(message);
    }
}
