package app.video.handler;

import app.lambda.DialogHelper;

import com.tencent.teamgallery.album.videoplay.VideoPlayerActivity;

import kotlin.jvm.functions.Function1;

/**
 * Holds no state, so the one shared INSTANCE serves every caller. The argument must be a
 * DialogHelper, or the cast throws.
 */
public final class VideoPlayerDismissHandler implements Function1 {
    public static final VideoPlayerDismissHandler INSTANCE = new VideoPlayerDismissHandler();

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        DialogHelper dialogHelper = (DialogHelper) obj;
        // only touches the activity class; the value is not used
        int initMarker = VideoPlayerActivity.initMarker;
        dialogHelper.dismiss();
        return null;
    }
}
