/*
 * Handles the server's reply to a share-list post. When the reply's code is 0, it asks the device
 * bridge to save a share image pointing to a share page keyed by shareKey, with an invitation text
 * built from the title. The reply is logged in every case.
 */
package app.album.share;

import androidx.core.util.Consumer;
import com.alibaba.fastjson.JSON;
import android.graphics.Bitmap;

import app.log.LogUtil;
import service.ServiceLocator;
import service.api.DeviceBridge;
import app.util.AppUtils;

public final class ShareImageListCallback implements Consumer<String> {
        public final String shareKey;
        public final String title;
        public final Bitmap bitmap;

        @Override
        public final void accept(String it) {
            String response = it;
            Integer code = JSON.parseObject(response).getInteger("code");
            // A missing code or any nonzero code skips the save; for example, {"code":0} leads to
            // the path /pages/share/share?shareKey= followed by the key.
            if (code != null && code == 0) {
                String miniPath = AppUtils.concatStrings("/pages/share/share?shareKey=", shareKey);
                String desc = AppUtils.concatStrings("邀请您查看", title);
                ((DeviceBridge)ServiceLocator.get(DeviceBridge.class)).
                        saveImage(miniPath,  desc,  desc,  "", this.bitmap);
            }

            StringBuilder message = AppUtils.newBuilderOf("share image list success:");
            message.append(response);
            LogUtil.error("ImageShareImpl", message.toString());
        }

        public ShareImageListCallback(String shareKey, String title, Bitmap bitmap) {
            this.shareKey = shareKey;
            this.title = title;
            this.bitmap = bitmap;
        }
    }
