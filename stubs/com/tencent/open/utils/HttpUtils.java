// Stand-in for the QQ open SDK's HTTP helper (com.tencent.open.utils): the two errors the app throws.
package com.tencent.open.utils;

public class HttpUtils {
    public static class HttpStatusException extends Exception {
        public HttpStatusException(int statusCode) {
            super("http status code error: " + statusCode);
        }
    }

    public static class NetworkUnavailableException extends Exception {
        public NetworkUnavailableException(String message) {
            super(message);
        }
    }
}
