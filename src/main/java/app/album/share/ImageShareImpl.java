/*
 * Handles the native side of image sharing for calls coming over the channel. It looks up a cloud
 * image for sharing, shares one image or a map of images to a chosen channel, decodes a small
 * thumbnail, and opens a share page. share and shareListByApp follow the same path: they turn the
 * channel and scene into up to two report items, then either queue a ShareImageTask for
 * "wx_chat_origin" or share at once from the top activity. An immediate share gives an integer
 * code: 0 is success, 1 a file error, 2 no network, 3 an app not installed, and any other code a
 * generic failure, each shown as a red tip.
 */
package app.album.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;

import com.tencent.teamgallery.flutter.channel.ChannelManager;
import com.tencent.teamgallery.flutter.channel.flutter2native.IImageShare;
import com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudImageInfo;
import com.tencent.teamgallery.widget.toast.TipType;

import com.bumptech.glide.Glide;
import app.common.ActivityStack;
import app.crash.CommonUtils;
import app.gallavia.GallaViaUploadController;
import app.router.UriRouter;
import service.ServiceLocator;
import team.gallery.bridge.cloud.CloudAlbumApi;
import team.gallery.bridge.cloud.SignedUrl;
import app.thread.TaskExecutor;
import app.toast.TipToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;

/**
 * 云空间分享接口实现。
 */
public class ImageShareImpl implements IImageShare {

    @Override
    public void downloadImageForShare(String unionId, final ChannelManager.Result<String> result) {
        // The lookup result goes to a ShareImageInvoker that holds this object and the channel
        // result. The reply to the caller therefore comes from that callback, not from this
        // method.
        ServiceLocator.get(CloudAlbumApi.class).findImage(unionId, new ShareImageInvoker(this, result));
    }

    /**
     * Shares one image by wrapping unionId in a one-entry map, then runs the same report, dispatch
     * and tip steps as shareListByApp.
     */
    @Override
    public void share(String channelString, String unionId, Boolean isOrigin, Long sceneBoxed) {
        // 选中的是原图，就设置为原图
        HashMap<String, String> shareList = new HashMap<>();
        // The value is "2" when isOrigin is true and "0" otherwise. For example, isOrigin true
        // gives {unionId: "2"}.
        shareList.put(unionId, String.valueOf(isOrigin ? 2 : 0));
        // A null scene stays at -1, which fails the scene check below, so no report item is added.
        int scene = -1;
        if (sceneBoxed != null) {
            scene = sceneBoxed.intValue();
        }

        // 上报
        int report1 = -1;
        int report2 = -1;
        // Reports are made only for scenes 1 to 3, and the second item only for scene 1. For
        // example, "qq" with scene 1 adds 1600084 and then 1600034, while scene 2 adds only
        // 1600084.
        if (scene == 1 || scene == 2 || scene == 3) {
            switch (channelString) {
                case "qq":// 分享给QQ好友
                    report1 = 1600084;
                    if (scene == 1) {
                        report2 = 1600034;
                    }
                    break;
                case "wx_chat":// 分享到微信好友
                    report1 = 1600082;
                    if (scene == 1) {
                        report2 = 1600031;
                    }
                    break;
                case "wx_fav":// 收藏
                    report1 = 1600085;
                    if (scene == 1) {
                        report2 = 1600033;
                    }
                    break;
                case "qq_pc":// 分享到我的电脑
                    report1 = 1600086;
                    if (scene == 1) {
                        report2 = 1600035;
                    }
                    break;
                case "wx_timeline":// 分享到朋友圈
                    report1 = 1600083;
                    if (scene == 1) {
                        report2 = 1600032;
                    }
                    break;
                // "other" sets no second item, so it reports once in every scene that qualifies.
                case "other":// 其他
                    report1 = 1600088;
                    break;
                // This channel has its own first item but reuses the second item of "wx_chat".
                case "wx_chat_origin":// 分享到微信好友，原图
                    report1 = 1600157;
                    if (scene == 1) {
                        report2 = 1600031;
                    }
                    break;
            }
        }
        // The -1 default works as "no report", so each item is added only when a case above
        // replaced it.
        if (report1 > 0) {
            GallaViaUploadController.addItem(report1);
        }
        if (report2 > 0) {
            GallaViaUploadController.addItem(report2);
        }

        // The original-image channel is handed to a background task named
        // "share_image_origin_list". It skips the result switch below, so this method shows no tip
        // for it.
        if (channelString.equals("wx_chat_origin") && !shareList.isEmpty()) {
            TaskExecutor.getInstance().addTask(new ShareImageTask(this, shareList, scene), "share_image_origin_list");
        } else {
            // The top activity is used both as the context for network and Uri checks and as the
            // launcher of the intents.
            Activity activity = ActivityStack.instance.getTopActivity();
            int result = -1;
            // Each app channel passes a target package and activity to CommonUtils.shareImages,
            // whose returned code drives the switch below. A channel with no case here leaves
            // result at -1 and ends in the generic failure tip.
            switch (channelString) {
                case "wx_fav":
                    result = CommonUtils.shareImages(activity, "com.tencent.mm", "com.tencent.mm.ui.tools.AddFavoriteUI", shareList);
                    break;
                case "wx_chat":
                    result = CommonUtils.shareImages(activity, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI", shareList);
                    break;
                case "qq":
                    result = CommonUtils.shareImages(activity, "com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity", shareList);
                    break;
                case "qq_pc":
                    result = CommonUtils.shareImages(activity, "com.tencent.mobileqq", "com.tencent.mobileqq.activity.qfileJumpActivity", shareList);
                    break;
                case "wx_timeline":
                    result = CommonUtils.shareImages(activity, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI", shareList);
                    break;
                case "other":
                    // Only "other" checks the network here. When offline it sets code 2 without
                    // building an intent.
                    if (!CommonUtils.isNetworkConnected(activity)) {
                        // 无网路
                        result = 2;
                    } else {
                        try {
                            if (shareList.size() == 1) {
                                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                                // HashMap keys have no defined order, but with exactly one entry
                                // the first element of this copy is that entry's key.
                                ArrayList<String> thumbMediaUrlList = new ArrayList<>(shareList.keySet());
                                String shareMediaUrl = thumbMediaUrlList.get(0);
                                // An empty or null key gives code 1, so the tip reports a file
                                // access error and no intent is started.
                                if (TextUtils.isEmpty(shareMediaUrl)) {
                                    result = 1;
                                } else {
                                    // The map's value marks the original ("2"); the file's
                                    // extension tells a video, as in CommonUtils.shareImages.
                                    intent.setType(CommonUtils.getMediaTypeByText(shareMediaUrl).name().startsWith("MEDIA_TYPE_VIDEO") ? "video/*" : "image/*");
                                    intent.putExtra(Intent.EXTRA_STREAM, CommonUtils.getFileUriOrNull(activity, shareMediaUrl));
                                    // setFlags replaces all earlier flags, so it must come before
                                    // the addFlags calls. The read-permission flag lets the
                                    // receiving app open the content Uri.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    activity.startActivity(intent);
                                    result = 0;
                                }
                            } else {
                                Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                                intent.setType("image/*");
                                ArrayList<Uri> shareList2 = new ArrayList<Uri>();
                                // Keys become Uris in HashMap iteration order, so the shared order
                                // may differ from the order the caller added them.
                                for (String key : shareList.keySet()) {
                                    shareList2.add(CommonUtils.getFileUriOrNull(activity, key));
                                }
                                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, shareList2);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                // The chooser lets the user pick the target app. Returning from
                                // startActivity only means the chooser opened, which still counts
                                // as success.
                                activity.startActivity(Intent.createChooser(intent, "分享到:"));
                                result = 0;
                            }
                        } catch (Exception e) {
                            // Any exception while building or starting the intent, such as no app
                            // being able to handle it, becomes code 4 and falls through to the
                            // generic failure tip.
                            e.printStackTrace();
                            result = 4;
                        }
                    }
                    break;
            }

            // 分享结果
            switch (result) {
                case 0: // 成功，不提示
                    break;
                case 1: // 文件访问错误
                    TipToastUtils.showSimpleTip("访问文件错误，请重试", TipType.TYPE_RED);
                    break;
                case 2: // 网络异常
                    TipToastUtils.showSimpleTip("网络异常，请检查后重试", TipType.TYPE_RED);
                    break;
                case 3: // 未安装app
                    // Channels not listed, such as "other", keep the empty name, so the tip reads
                    // without an app name.
                    String name = "";
                    switch (channelString) {
                        case "wx_fav":
                        case "wx_chat":
                        case "wx_timeline":
                            name = "微信";
                            break;
                        case "qq":
                        case "qq_pc":
                            name = "QQ";
                            break;
                    }
                    TipToastUtils.showSimpleTip("未安装" + name + "，请先安装", TipType.TYPE_RED);
                    break;
                // Covers the unset -1, code 4 from the "other" branch, and any other code that
                // shareImages returns.
                default: // 其他失败
                    TipToastUtils.showSimpleTip("分享失败", TipType.TYPE_RED);
                    break;
            }
        }
    }

    /**
     * Works like share but takes the caller's map of keys to marks, so it can send several items
     * at once. The report items, dispatch and tips are identical.
     */
    @Override
    public void shareListByApp(String channelString, HashMap<String, String> shareList, Long sceneBoxed) {
        // A null scene defaults to -1, which skips reporting below.
        int scene = -1;
        if (sceneBoxed != null) {
            scene = sceneBoxed.intValue();
        }

        // 上报
        int report1 = -1;
        int report2 = -1;
        // The same table as in share: scenes 1 to 3 add a first item, and scene 1 adds a second
        // for every channel except "other".
        if (scene == 1 || scene == 2 || scene == 3) {
            switch (channelString) {
                case "qq":// 分享给QQ好友
                    report1 = 1600084;
                    if (scene == 1) {
                        report2 = 1600034;
                    }
                    break;
                case "wx_chat":// 分享到微信好友
                    report1 = 1600082;
                    if (scene == 1) {
                        report2 = 1600031;
                    }
                    break;
                case "wx_fav":// 收藏
                    report1 = 1600085;
                    if (scene == 1) {
                        report2 = 1600033;
                    }
                    break;
                case "qq_pc":// 分享到我的电脑
                    report1 = 1600086;
                    if (scene == 1) {
                        report2 = 1600035;
                    }
                    break;
                case "wx_timeline":// 分享到朋友圈
                    report1 = 1600083;
                    if (scene == 1) {
                        report2 = 1600032;
                    }
                    break;
                case "other":// 其他
                    report1 = 1600088;
                    break;
                case "wx_chat_origin":// 分享到微信好友，原图
                    report1 = 1600157;
                    if (scene == 1) {
                        report2 = 1600031;
                    }
                    break;
            }
        }
        if (report1 > 0) {
            GallaViaUploadController.addItem(report1);
        }
        if (report2 > 0) {
            GallaViaUploadController.addItem(report2);
        }

        // When the map is empty, "wx_chat_origin" is not queued and falls to the switch below. It
        // has no case there, so result stays -1 and the generic failure tip is shown.
        if (channelString.equals("wx_chat_origin") && !shareList.isEmpty()) {
            TaskExecutor.getInstance().addTask(new ShareImageTask(this, shareList, scene), "share_image_origin_list");
        } else {
            Activity activity = ActivityStack.instance.getTopActivity();
            int result = -1;
            switch (channelString) {
                case "wx_fav":
                    result = CommonUtils.shareImages(activity, "com.tencent.mm", "com.tencent.mm.ui.tools.AddFavoriteUI", shareList);
                    break;
                case "wx_chat":
                    result = CommonUtils.shareImages(activity, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI", shareList);
                    break;
                case "qq":
                    result = CommonUtils.shareImages(activity, "com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity", shareList);
                    break;
                case "qq_pc":
                    result = CommonUtils.shareImages(activity, "com.tencent.mobileqq", "com.tencent.mobileqq.activity.qfileJumpActivity", shareList);
                    break;
                case "wx_timeline":
                    result = CommonUtils.shareImages(activity, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI", shareList);
                    break;
                case "other":
                    // Offline gives code 2 before any Uri is resolved.
                    if (!CommonUtils.isNetworkConnected(activity)) {
                        // 无网路
                        result = 2;
                    } else {
                        try {
                            if (shareList.size() == 1) {
                                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                                ArrayList<String> thumbMediaUrlList = new ArrayList<>(shareList.keySet());
                                String shareMediaUrl = thumbMediaUrlList.get(0);
                                if (TextUtils.isEmpty(shareMediaUrl)) {
                                    // An empty key maps to code 1.
                                    result = 1;
                                } else {
                                    // The map's value marks the original ("2"); the file's
                                    // extension tells a video, as in CommonUtils.shareImages.
                                    intent.setType(CommonUtils.getMediaTypeByText(shareMediaUrl).name().startsWith("MEDIA_TYPE_VIDEO") ? "video/*" : "image/*");
                                    intent.putExtra(Intent.EXTRA_STREAM, CommonUtils.getFileUriOrNull(activity, shareMediaUrl));
                                    // NEW_TASK is set first because setFlags overwrites. The later
                                    // flags add to it.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    activity.startActivity(intent);
                                    result = 0;
                                }
                            } else {
                                Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                                intent.setType("image/*");
                                ArrayList<Uri> shareList2 = new ArrayList<Uri>();
                                // One Uri is resolved per key, in the map's own iteration order.
                                for (String key : shareList.keySet()) {
                                    shareList2.add(CommonUtils.getFileUriOrNull(activity, key));
                                }
                                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, shareList2);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                activity.startActivity(Intent.createChooser(intent, "分享到:"));
                                result = 0;
                            }
                        } catch (Exception e) {
                            // An exception from starting the activity or resolving a Uri ends as
                            // code 4.
                            e.printStackTrace();
                            result = 4;
                        }
                    }
                    break;
            }

            // 分享结果
            switch (result) {
                case 0: // 成功，不提示
                    break;
                case 1: // 文件访问错误
                    TipToastUtils.showSimpleTip("访问文件错误，请重试", TipType.TYPE_RED);
                    break;
                case 2: // 网络异常
                    TipToastUtils.showSimpleTip("网络异常，请检查后重试", TipType.TYPE_RED);
                    break;
                case 3: // 未安装app
                    // The name is chosen only for the app channels. Other channels show the tip
                    // without one.
                    String name = "";
                    switch (channelString) {
                        case "wx_fav":
                        case "wx_chat":
                        case "wx_timeline":
                            name = "微信";
                            break;
                        case "qq":
                        case "qq_pc":
                            name = "QQ";
                            break;
                    }
                    TipToastUtils.showSimpleTip("未安装" + name + "，请先安装", TipType.TYPE_RED);
                    break;
                default: // 其他失败
                    TipToastUtils.showSimpleTip("分享失败", TipType.TYPE_RED);
                    break;
            }
        }
    }

    /**
     * Builds a SignedUrl from the thumbnail URL and its signature, downloads it through Glide, and
     * decodes the cached file. It returns null when the file is missing, when decoding fails, or
     * when the download throws ExecutionException or InterruptedException.
     */
    public final Bitmap loadThumbnail(CloudImageInfo info) {
        Bitmap thumbnail = null;
        // 下载缩略图文件并解码
        try {
            SignedUrl sign = new SignedUrl(info.thumbUrl, info.easySign);
            // submit().get() blocks the calling thread until Glide finishes the download, so this
            // method must run off the main thread.
            File file = Glide.with(CommonUtils.application).downloadOnly().load(sign).submit().get();
            if (file.exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Converts 60 dp to pixels with the display density. For example, a density of 3.0
                // gives 180 px.
                int pixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                        CommonUtils.application.getResources().getDisplayMetrics());
                options.outWidth = pixel;
                options.outHeight = pixel;
                // decodeFile returns null for a file that is not a decodable image, and that null
                // is what the method returns.
                thumbnail = BitmapFactory.decodeFile(file.getPath(), options);
            }
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        return thumbnail;
    }

    /**
     * Ignores channelString and sceneBoxed. It always adds one report item and then routes to the
     * share page with the given id list.
     */
    @Override
    public void shareListBySpreadH5(String channelString, ArrayList<String> shareList, Long sceneBoxed) {
        // 埋点
        GallaViaUploadController.addItem(1600087);
        // 带上图片 id 列表跳转到分享页
        Bundle bundle = new Bundle();
        // The target page reads the list under the "image_union_id_list" key.
        bundle.putStringArrayList("image_union_id_list", shareList);
        // The router is a shared instance, so extras and path must be set before navigate. They
        // are overwritten on every call.
        UriRouter router = UriRouter.Holder.instance;
        router.extras = bundle;
        router.path = "/share/feed_info";
        router.navigate();
    }
}
