// Stand-in for the Tencent COS SDK's CosXmlService: the service of the local store (CosStore),
// holding the credential provider; cos.xml.ktx.cosService builds it.
package com.tencent.cos.xml;

import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.PresignedUrlRequest;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CosXmlService {
    private final QCloudCredentialProvider credentialProvider;

    public CosXmlService(QCloudCredentialProvider credentialProvider) {
        this.credentialProvider = credentialProvider;
    }

    /**
     * The object's URL, signed for the credentials' key time; the local server refuses it once that
     * time has passed.
     */
    public String getPresignedURL(PresignedUrlRequest request) {
        SessionQCloudCredentials credentials = credentialProvider.getCredentials();
        try {
            return CosStore.url(request.bucket, request.cosPath) + "?q-sign-time=" + credentials.startTime + ";"
                    + credentials.expiredTime + "&x-cos-security-token=" + URLEncoder.encode(credentials.token, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The credentials a transfer runs with; expired ones are refused, as COS refuses them. */
    public SessionQCloudCredentials credentials() throws CosXmlServiceException {
        SessionQCloudCredentials credentials = credentialProvider.getCredentials();
        if (!credentials.isValid()) {
            throw new CosXmlServiceException("ExpiredToken: the credentials expired at " + credentials.expiredTime);
        }
        return credentials;
    }
}
