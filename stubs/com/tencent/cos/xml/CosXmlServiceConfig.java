// Stand-in for the Tencent COS SDK's service configuration: the local store has one host, so the
// region and the scheme the callers set do not apply.
package com.tencent.cos.xml;

public class CosXmlServiceConfig {
    public static class Builder {
        public Builder setRegion(String region) {
            return this;
        }

        public Builder isHttps(boolean https) {
            return this;
        }
    }
}
