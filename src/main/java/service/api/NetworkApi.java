package service.api;

import com.qq.taf.jce.JceStruct;

import java.io.IOException;
import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function5;

import org.json.JSONObject;

import app.jce.JceSender;
import u.j.h.a;
import u.j.h.c;

/**
 * Contract for sending JCE requests and posting HTTP bodies. Results come back through callbacks,
 * except awaitRequest.
 */
public interface NetworkApi {
    /**
     * Interface fields are implicitly public static final, so this is a compile-time constant
     * inlined into callers.
     */
    int DEFAULT_RESULT = 0;

    <T, U> void sendRequest(int cmdId, T request, U response, a<U> onSuccess, a<c<Integer, Integer>> onError);

    <T, U> void sendRequestSuccessOnly(int cmdId, T request, U response, a<U> onSuccess);

    void postJson(String url, JSONObject body, a<String> onSuccess, a<IOException> onError);

    JceSender getJceSender();

    void postForm(String url, Map<String, Object> params, a<String> onSuccess, a<IOException> onError);

    <T, U> Object awaitRequest(int cmdId, T request, U response, Continuation<? super U> continuation);

    void setResponseInterceptor(Function5<? super Integer, ? super Integer, ? super Integer, ? super JceStruct, ? super JceStruct, Boolean> interceptor);
}
