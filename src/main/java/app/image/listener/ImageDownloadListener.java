/*
 * Relays the outcome of a Glide file download to two optional callbacks. The failure callback gets
 * the GlideException and the success callback gets the downloaded file's absolute path. Each
 * outcome writes a debug log line before the callback runs.
 */
package app.image.listener;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import androidx.core.util.Consumer;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;

import app.log.LogUtil;
import app.util.AppUtils;

public final class ImageDownloadListener implements RequestListener<File> {

    /**
     * Either consumer may be null; each is checked before use, so a caller can listen for one
     * outcome only.
     */
    public final Consumer onFailure;
    public final Consumer onSuccess;

    public ImageDownloadListener(final Consumer onFailure,
                                 final Consumer onSuccess) {

        this.onFailure = onFailure;
        this.onSuccess = onSuccess;
    }

    @Override
    public boolean onLoadFailed(final GlideException e,
                     final Object model,
                     final Target<File> target,
                     final boolean isFirstResource) {

        LogUtil.logDebug("ImageDownloader", "[onLoadFailed]", false, null, 12);
        if (onFailure != null) {

            onFailure.accept(e);
        }

        // Returning false leaves the event unconsumed, so Glide still goes on to notify the
        // request's target of the failure.
        return false;
    }


    @Override
    public boolean onResourceReady(final File resource,
                     final Object model,
                     final Target<File> target,
                     final DataSource dataSource,
                     final boolean isFirstResource) {

        // A null resource sends a null path to onSuccess.
        final File file = resource;
        final String path = file != null ? file.getAbsolutePath() : null;
        LogUtil.logDebug("ImageDownloader", AppUtils.concatStringTriple(
                "[onResourceReady] path: [", path, "]| dataSource: [")
                .append(dataSource != null ? dataSource.name() : null).append(']').toString(), false, null, 12);

        if (onSuccess != null) {

            onSuccess.accept(path);
        }

        // False here too, so Glide also delivers the file to the target after the success consumer
        // runs.
        return false;
    }

}
