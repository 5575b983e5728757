package app.image.listener;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import g.d.a.o.e;
import g.d.a.o.j.i;

import java.io.File;

import app.log.LogUtil;
import app.util.AppUtils;

/**
 * Either callback may be null; a null callback is skipped, but the debug log is always written.
 * Both handlers return false whatever the callbacks do.
 */
public final class ImageDownloadListener implements e {

    public final u.j.h.a onFailure;
    public final u.j.h.a onSuccess;

    public ImageDownloadListener(final u.j.h.a onFailure,
                                 final u.j.h.a onSuccess) {

        this.onFailure = onFailure;
        this.onSuccess = onSuccess;
    }

    @Override
    public boolean k(final GlideException e,
                     final Object model,
                     final i target,
                     final boolean isFirstResource) {

        LogUtil.logDebug("ImageDownloader", "[onLoadFailed]", false, null, 12);
        if (onFailure != null) {

            onFailure.accept(e);
        }

        return false;
    }


    @Override
    public boolean d(final Object resource,
                     final Object model,
                     final i target,
                     final DataSource dataSource,
                     final boolean isFirstResource) {

        // The resource must be a File, or this cast throws ClassCastException. A null resource
        // sends a null path to onSuccess.
        final File file = (File) resource;
        final String path = file != null ? file.getAbsolutePath() : null;
        LogUtil.logDebug("ImageDownloader", AppUtils.concatStringTriple(
                "[onResourceReady] path: [", path, "]| dataSource: [")
                .append(dataSource != null ? dataSource.name() : null).append(']').toString(), false, null, 12);

        if (onSuccess != null) {

            onSuccess.accept(path);
        }

        return false;
    }

}
