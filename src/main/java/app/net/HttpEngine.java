/*
 * Sends the OpenAPI HTTP calls through the single OkHttpClient held by the Sender singleton (15 s
 * connect and 30 s read timeouts). get puts the parameters in the query string, and post sends
 * them as a url-encoded form. Both run synchronously on the caller's thread and throw IOException
 * on a network failure. Each finished call is wrapped in a Response, which reads the whole body
 * into a string and closes the OkHttp response straight away.
 */
package app.net;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * HTTP for the OpenAPI calls of SdkUtils: a GET with query parameters or a form POST, on one shared
 * client.
 */
public class HttpEngine {

    public static class Sender {
        private static final Sender INSTANCE = new Sender();

        /**
         * One client for all calls, so OkHttp's connection pool and dispatcher are shared by every
         * request.
         */
        public final OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        public static Sender getInstance() {
            return INSTANCE;
        }

        public Response get(String url, Map<String, String> params) throws IOException {
            // HttpUrl.get throws IllegalArgumentException on a malformed url; addQueryParameter
            // percent-encodes each key and value.
            HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            Request request = new Request.Builder().url(builder.build()).get().build();
            // A GET has no body, so its requestSize is 0.
            return new Response(client.newCall(request).execute(), 0);
        }

        public Response post(String url, Map<String, String> params) throws IOException {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            FormBody body = form.build();
            Request request = new Request.Builder().url(url).post(body).build();
            // requestSize is the byte length of the encoded form body, cast to int.
            return new Response(client.newCall(request).execute(), (int) body.contentLength());
        }
    }

    /**
     * A finished response: status code, body text, and when the request was sent and the response
     * received (ms).
     */
    public static class Response {
        public final int code;
        public final int requestSize;
        public final long requestTime;
        public final long responseTime;
        private final String bodyText;

        public Response(okhttp3.Response response, int requestSize) throws IOException {
            this.code = response.code();
            this.requestSize = requestSize;
            this.requestTime = response.sentRequestAtMillis();
            this.responseTime = response.receivedResponseAtMillis();
            // The body is read fully before close, so body() still works once the connection is
            // released; a missing body reads as an empty string.
            this.bodyText = response.body() != null ? response.body().string() : "";
            response.close();
        }

        public String body() {
            return bodyText;
        }
    }
}
