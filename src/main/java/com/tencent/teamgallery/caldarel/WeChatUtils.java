/*
 * Connects the app to the WeChat Open SDK through one shared IWXAPI handle, which is created and
 * registered by initWxApi when the object is constructed. The DeviceBridge methods use that handle
 * to send requests: opening a web view, sending plain text, sending webpage cards to a chat or the
 * timeline, starting a login authorization, and sending mini program cards with a cropped and
 * compressed cover image. requestPermission shows a bottom sheet whose buttons pass the caller's
 * callbacks to click listeners, and onAuthResponse turns a SendAuth result into an account bind or
 * a logout.
 */
package com.tencent.teamgallery.caldarel;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamInfoBean;
import com.tencent.teamgallery.widget.toast.TipType;

import app.crash.CommonUtils;
import app.caldarel.wechat.DialogDismissListener;
import app.caldarel.wechat.WeChatInviteAcceptor;
import service.ServiceLocator;
import service.api.DeviceBridge;
import service.account.AccountBridge;
import service.team.TeamManager;
import app.toast.TipToastUtils;
import unnamed.ConfirmDialogClickListener;

import java.io.ByteArrayOutputStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class WeChatUtils implements DeviceBridge {

    /**
     * Holds the SDK handle that every send uses; initWxApi replaces it, and getApi rebuilds it
     * only if it is null.
     */
    public IWXAPI api;
    /**
     * Set by the constructor rather than by getInstance, so the most recently constructed object
     * is the one returned.
     */
    public static WeChatUtils instance;

    /**
     * On the first call, the constructor runs only for its side effect of assigning instance;
     * later calls return the stored object.
     */
    public static WeChatUtils getInstance() {
        if(instance == null) {
            new WeChatUtils();
        }

        return instance;
    }

    /**
     * initWxApi runs before instance is published, so the singleton already has a registered api
     * when it is returned.
     */
    public WeChatUtils() {
        initWxApi();
        instance = this;
    }

    @Override
    public void setCookie(String url) {
        OpenWebview.Req openReq = new OpenWebview.Req();
        openReq.url = url;
        api.sendReq(openReq);
    }

    @Override
    public String getCookie() {
        return "YOUR_WECHAT_APP_ID";
    }

    @Override
    public void setLoggable(boolean isLoggable) {
        TeamManager teamManager = ServiceLocator.getService(TeamManager.class);
        TeamInfoBean teamInfoBean = teamManager.getCurrentTeam();
        if (teamInfoBean == null) {
            return;
        }
        teamManager.createTeam(teamInfoBean.teamId, isLoggable, new WeChatInviteAcceptor(this));
    }

    @Override
    public void requestPermission(int type, Activity act, Function1<Boolean, Unit> onWechat,
            Function1<Boolean, Unit> onMoment) {
        // Only type 0 keeps the publishDownImg checkbox visible; any other type hides it further
        // down.
        boolean hasDrive = type == 0;
        final Dialog dlg = new Dialog(act, R.style.caldarel_Theme_Light_NoTitle_Dialog);
        dlg.setCancelable(true);
        dlg.setContentView(R.layout.caldarel_wechat_dialog);

        // Starts as null so the listeners built below receive null when the window or the view is
        // missing.
        CheckBox cbDrive = null;

        if (dlg.getWindow() != null && dlg.getWindow().getDecorView() != null) {
            cbDrive = dlg.getWindow().getDecorView().findViewById(R.id.publishDownImg);
        }

        if (dlg.getWindow() != null && dlg.getWindow().getDecorView() != null) {
            View view = dlg.getWindow().getDecorView().findViewById(R.id.publishWeChat);
            if (view != null) {
                view.setOnClickListener(new ConfirmDialogClickListener(0, dlg, onWechat, cbDrive));
            }
        }

        if (dlg.getWindow() != null && dlg.getWindow().getDecorView() != null) {
            View view = dlg.getWindow().getDecorView().findViewById(R.id.publishWeChatTimeLine);
            if (view != null) {
                view.setOnClickListener(new ConfirmDialogClickListener(1, dlg, onMoment, cbDrive));
            }
        }

        if (dlg.getWindow() != null && dlg.getWindow().getDecorView() != null) {
            View view = dlg.getWindow().getDecorView().findViewById(R.id.iv_close);
            if (view != null) {
                view.setOnClickListener(new DialogDismissListener(dlg));
            }
        }

        if (!hasDrive && cbDrive != null) {
            cbDrive.setVisibility(View.GONE);
        }

        if (dlg.getWindow() != null) {
            dlg.getWindow().setGravity(Gravity.BOTTOM);
        }

        if (dlg.getWindow() != null && dlg.getWindow().getDecorView() != null) {
            dlg.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        }

        // Read after the padding is set so that the width and height overrides are applied to the
        // window's current attributes.
        WindowManager.LayoutParams params = dlg.getWindow() != null ? dlg.getWindow().getAttributes() : null;
        if (params != null) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if (params != null) {
            params.height = CommonUtils.dpToPx(act, 191.0F);
        }
        if (dlg.getWindow() != null) {
            dlg.getWindow().setAttributes(params);
        }

        dlg.show();
    }

    @Override
    public void openUrl(String pUrl) {
        WXTextObject textObj = new WXTextObject();
        textObj.text = pUrl;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = pUrl;


        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag is built by CommonUtils.appendTimestamp from the prefix "text".
        req.transaction = CommonUtils.appendTimestamp("text");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * @param pType 0 发送到会话，其他 发送到朋友圈
     * @param pLinkPath 分享链接
     * @param pTitle 标题
     * @param pDesc 描述
     * @param pUrl 图片url地址
     */
    @Override
    public void reportEvent(int pType, String pLinkPath, String pTitle, String pDesc, String pUrl) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = pLinkPath;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = pTitle;
        msg.description = pDesc;
        Bitmap bitmap = BitmapFactory.decodeResource(
                CommonUtils.application.getResources(), R.drawable.caldarel_mini_img);
        if (!TextUtils.isEmpty(pUrl)) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            int dimFixed = 60;
            // The 60dp target is converted to pixels; at density 2.0 it becomes 120px.
            int target = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    dimFixed, CommonUtils.application.getResources().getDisplayMetrics());
            // The first decode reads only the size into outWidth and outHeight, without allocating
            // pixels.
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(pUrl, opt);
            int sample = 1;
            // Doubles the sample size while halving again would still leave both sides at or above
            // target. For 1000x800 with a target of 120: sample 2 (500x400), then 4 (250x200); 8
            // would give 125x100, where 100 < 120, so the decode uses sample 4.
            while (opt.outWidth / (sample * 2) >= target && opt.outHeight / (sample * 2) >= target) {
                sample *= 2;
            }
            opt.inSampleSize = sample;
            opt.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(pUrl, opt);
        }
        msg.setThumbImage(bitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = pType == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    @Override
    public void release() {
        boolean supportFlag;
        try {
            // Any exception from the install check is treated the same as WeChat not being
            // installed.
            supportFlag = api.isWXAppInstalled();
        } catch (Exception e) {
            supportFlag = false;
            e.printStackTrace();
        }
        if (!supportFlag) {
            String TIPS = "你还没有安装微信, 请先安装微信";
            Toast.makeText(CommonUtils.application, TIPS, Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "mqqgallery_auth";
            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 分享到小程序
    @Override
    public boolean saveImage(String path, String title, String desc,
            String linkPath, Bitmap bitmap) {
        final String WX_APPID = "YOUR_MINI_PROGRAM_ID";  // appID对应小程序填写的id


        boolean supportFlag;
        try {
            supportFlag = api.isWXAppInstalled();
        } catch (Exception e) {
            supportFlag = false;
            e.printStackTrace();
        }
        if (!supportFlag) {
            String TIPS = "你还没有安装微信, 请先安装微信";
            Toast.makeText(CommonUtils.application, TIPS, Toast.LENGTH_SHORT).show();
            return false;
        }
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        miniProgramObj.webpageUrl = TextUtils.isEmpty(linkPath) ? "https://www.gallery.example" : linkPath;// 网页链接，为空时使用默认地址
        miniProgramObj.userName = WX_APPID;// 小程序原始id
        miniProgramObj.path = path;            // 小程序页面路径；

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);  // 小程序消息对象
        if (!TextUtils.isEmpty(title)) {
            msg.title = title;                    // 小程序消息title
        }
        if (!TextUtils.isEmpty(desc)) {
            msg.description = desc;               // 小程序消息desc
        }
        byte[] thumbData = null;
        if (bitmap != null) {
            Bitmap tempBitmap = null;
            // 缩放后居中裁剪为 640x512 的封面
            if (!bitmap.isRecycled()) {
                // Scales so that the shorter side covers 640 wide or 512 high, then re-checks both
                // sides so the result covers 640x512. For example, 1000x500 becomes 1024x512, and
                // 500x1000 becomes 640x1280.
                int srcWidth = bitmap.getWidth();
                int srcHeight = bitmap.getHeight();
                int scaledWidth;
                int scaledHeight;
                if (srcWidth > srcHeight) {
                    scaledWidth = (int) ((float) 512 / srcHeight * srcWidth);
                    scaledHeight = 512;
                } else {
                    scaledHeight = (int) ((float) 640 / srcWidth * srcHeight);
                    scaledWidth = 640;
                }
                if (scaledWidth < 640) {
                    scaledHeight = (int) ((float) 640 / srcWidth * srcHeight);
                    scaledWidth = 640;
                }
                if (scaledHeight < 512) {
                    scaledWidth = (int) ((float) 512 / srcHeight * srcWidth);
                    scaledHeight = 512;
                }
                tempBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
                // Centers the crop: for 1024x512, cropX is 384, halfX is 192, and 192+640 fits, so
                // the window is x 192..832; the clamps and cropWidth/cropHeight keep it inside the
                // scaled bitmap.
                int cropX = scaledWidth - 640;
                int halfX = cropX / 2;
                int cropY = scaledHeight - 512;
                int halfY = cropY / 2;
                if (halfX + 640 <= scaledWidth) {
                    cropX = halfX;
                }
                if (halfY + 512 <= scaledHeight) {
                    cropY = halfY;
                }
                if (cropX < 0) {
                    cropX = 0;
                }
                if (cropY < 0) {
                    cropY = 0;
                }
                int cropWidth = cropX + 640 > scaledWidth ? scaledWidth - cropX : 640;
                int cropHeight = cropY + 512 > scaledHeight ? scaledHeight - cropY : 512;
                try {
                    Bitmap cropped = Bitmap.createBitmap(tempBitmap, cropX, cropY, cropWidth, cropHeight,
                            new Matrix(), true);
                    // createBitmap may return its source unchanged, and recycling the bitmap in
                    // that case would destroy the result.
                    if (cropped != tempBitmap) {
                        tempBitmap.recycle();
                    }
                    tempBitmap = cropped;
                } catch (Exception e) {
                }
            }
            // Lowers JPEG quality by 10 per pass, from 100 down to 10, stopping at the first
            // result of 131072 bytes (128 KiB) or less, for at most ten passes.
            int quality = 100;
            boolean compressFailed = false;
            do {
                try {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // If the input bitmap was already recycled, tempBitmap is still null here, so
                    // this throws; thumbData stays null and nothing gets recycled.
                    tempBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                    thumbData = baos.toByteArray();
                    try {
                        baos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    // 压缩失败时保留上一次的结果，不再回收图片
                    compressFailed = true;
                    break;
                }
                quality -= 10;
            }
            while (quality > 0 && thumbData != null && thumbData.length > 131072);
            if (!compressFailed) {
                try {
                    bitmap.recycle();
                    if (!tempBitmap.isRecycled()) {
                        tempBitmap.recycle();
                    }
                } catch (Exception e) {
                }
            }
        }
        msg.thumbData = thumbData;                      // 小程序消息封面图片，小于128k

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = CommonUtils.appendTimestamp("miniProgram");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 发送到会话
        return api.sendReq(req);
    }

    /**
     * Recreates the handle lazily when api is null, which also registers another refresh receiver.
     */
    public IWXAPI getApi() {
        if (api == null) {
            initWxApi();
        }
        return api;
    }

    public final void onAuthResponse(SendAuth.Resp pResp) {
        // Codes other than OK, user cancel and auth denied are ignored.
        switch (pResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // 登录授权认证, 得到code进行绑定
                ServiceLocator.getService(AccountBridge.class).bindPhone(pResp.code, null);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                String msgUserCancel = CommonUtils.application.getString(R.string.caldarel_login_wechat_cancel);
                TipToastUtils.showSimpleTip(msgUserCancel, TipType.TYPE_RED);
                ServiceLocator.getService(AccountBridge.class).logout();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                String msgDenied = CommonUtils.application.getString(R.string.caldarel_denied_login);
                TipToastUtils.showSimpleTip(msgDenied, TipType.TYPE_RED);
                ServiceLocator.getService(AccountBridge.class).logout();
                break;
            default:
                break;
        }
    }

    public final void initWxApi() {
        // Creates the handle with signature checking on and registers the app id straight away;
        // the receiver below registers it again whenever WeChat broadcasts its refresh action.
        api = WXAPIFactory.createWXAPI(CommonUtils.application, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");

        CommonUtils.application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp("YOUR_WECHAT_APP_ID");
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }
}
