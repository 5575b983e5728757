package com.tencent.teamgallery.lite.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.teamgallery.caldarel.WeChatUtils;

/**
 * 微信回调类
 * IWXAPIEventHandler 用于处理微信请求结果
 */
public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    /**
     * Every launch by WeChat lands here; when getApi() returns null or the SDK does not dispatch
     * the intent, the activity finishes at once.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WeChatUtils.getInstance().getApi();
        if (api != null) {
            try {
                // Any Throwable from dispatching the intent is printed and the activity finishes, so a
                // malformed launch cannot crash the activity.
                if (!api.handleIntent(getIntent(), this)) {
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
        // Replace the stored intent first, so getIntent() below dispatches the new intent and not
        // the one that created the activity.
        setIntent(intent);
        IWXAPI api = WeChatUtils.getInstance().getApi();
        if (api != null) {
            try {
                api.handleIntent(getIntent(), this);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 微信发往本应用的请求，此处不处理
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }

    /**
     * 本应用发往微信的请求的回调，只处理授权登入的结果
     */
    @Override
    public void onResp(BaseResp resp) {
        WeChatUtils utils = WeChatUtils.getInstance();
        try {
            if (resp instanceof SendAuth.Resp) {
                utils.onAuthResponse((SendAuth.Resp) resp);  //授权登入回调
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // finish() runs for every response type, even when the auth callback throws, so the
        // activity never stays on screen.
        finish();
    }

}
