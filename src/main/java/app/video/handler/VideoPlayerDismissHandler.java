package app.video.handler;

import app.lambda.DialogHelper;

import com.tencent.teamgallery.album.videoplay.VideoPlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Holds no state, so the one shared INSTANCE serves every caller.
 */
public final class VideoPlayerDismissHandler implements Function1<DialogHelper, Unit> {
    public static final VideoPlayerDismissHandler INSTANCE = new VideoPlayerDismissHandler();

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(DialogHelper dialogHelper) {
        // only touches the activity class; the value is not used
        int initMarker = VideoPlayerActivity.initMarker;
        dialogHelper.dismiss();
        return Unit.INSTANCE;
    }
}
