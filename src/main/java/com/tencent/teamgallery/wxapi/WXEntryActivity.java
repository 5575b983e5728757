/*
 * Receives intents that the WeChat SDK sends back to the app and passes them to the shared API
 * object from WeChatUtils, with this activity as the event handler. The activity closes at once if
 * there is no API, or if the first intent is not handled or its handling throws. Responses arrive
 * in onResp, which passes authorization results to WeChatUtils and then closes the activity.
 * Requests are ignored.
 */
package com.tencent.teamgallery.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.teamgallery.caldarel.WeChatUtils;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API comes from the shared WeChatUtils instance; null means there is nothing to
        // handle the intent with.
        IWXAPI api = WeChatUtils.getInstance().getApi();
        if (api != null) {
            try {
                if (!api.handleIntent(this.getIntent(), this)) {
                    finish();
                }
            } catch (Throwable e) {
                e.printStackTrace();
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed so that getIntent below returns the new intent rather than the one
        // the activity started with.
        setIntent(intent);
        IWXAPI api = WeChatUtils.getInstance().getApi();
        if (api != null) {
            try {
                api.handleIntent(this.getIntent(), this);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests are dropped without any action.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        WeChatUtils utils = WeChatUtils.getInstance();
        try {
            // Only authorization responses are forwarded
            if (baseResp instanceof SendAuth.Resp) {
                utils.onAuthResponse((SendAuth.Resp) baseResp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs even when forwarding throws an Exception, so the activity closes after every
        // response, whatever its type.
        finish();
    }
}
