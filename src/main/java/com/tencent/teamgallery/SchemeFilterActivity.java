/*
 * Acts as a short-lived activity that receives an incoming link and hands its URI to a shared
 * router singleton. The router builds a route from it and navigates, and the activity finishes
 * itself once the route arrives.
 */
package com.tencent.teamgallery;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;

import app.NavigationCallback;
import app.router.UriRouter;

import kotlin.jvm.internal.Intrinsics;

public final class SchemeFilterActivity extends Activity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "intent");
        Uri data = intent.getData();
        // The router is a singleton whose uri field is shared state, so it has to be set before
        // build and cleared afterwards.
        UriRouter routerAgent = UriRouter.Holder.instance;
        routerAgent.uri = data;
        Postcard build = routerAgent.build();
        // Closes this trampoline activity once the route has been reached
        NavCallback arrivalCallback = new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                SchemeFilterActivity.this.finish();
            }
        };
        // The router's interceptor is passed together with the arrival callback, so navigation
        // runs through both.
        build.navigation(this, new NavigationCallback(routerAgent.interceptor, arrivalCallback));
        // This clears the uri and other per-request state so the next link does not reuse it.
        routerAgent.reset();
    }
}
