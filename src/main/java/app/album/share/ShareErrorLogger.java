/*
 * Single shared error handler for the share-list post: it logs the exception's full stack trace at
 * error level under the ImageShareImpl tag.
 */
package app.album.share;

import androidx.core.util.Consumer;
import android.util.Log;

import java.io.IOException;

import app.log.LogUtil;
import app.util.AppUtils;

public final class ShareErrorLogger implements Consumer<IOException> {
    public static final ShareErrorLogger INSTANCE = new ShareErrorLogger();

    @Override
    public final void accept(IOException o) {
        IOException it = o;
        StringBuilder message = AppUtils.newBuilderOf("share imge list error:\n");
        message.append(Log.getStackTraceString((Throwable)it));
        LogUtil.error("ImageShareImpl", message.toString());
    }
}
