// Stand-in for the Tencent COS SDK's credential provider (qcloud-foundation).
package com.tencent.qcloud.core.auth;

public interface QCloudCredentialProvider {
    SessionQCloudCredentials getCredentials();
}
