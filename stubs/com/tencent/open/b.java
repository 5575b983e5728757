// Stand-in for the QQ open SDK's request statistics reporter (the SDK's own minified com.tencent.open.b.h,
// called as b.h.b().d(...)); there is no QQ statistics service here, so nothing is sent.
package com.tencent.open;

public final class b {
    public static final class h {
        private static final h INSTANCE = new h();

        public static h b() {
            return INSTANCE;
        }

        /** Would report one OpenAPI request (url, start, request and response times, result code); dropped. */
        public void d(String url, long startTime, long requestTime, long responseTime, int result) {
        }
    }
}
