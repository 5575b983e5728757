/*
 * A callback bound to one VideoPlayerActivity: it dismisses the given dialog, sets result code 100
 * and finishes that activity.
 */
package app.video.handler;

import app.lambda.DialogHelper;

import com.tencent.teamgallery.album.videoplay.VideoPlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class VideoPlayerResultHandler implements Function1<DialogHelper, Unit> {
    public final VideoPlayerActivity activity;

    public VideoPlayerResultHandler(VideoPlayerActivity videoPlayerActivity) {
        this.activity = videoPlayerActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(DialogHelper dialogHelper) {
        dialogHelper.dismiss();
        // setResult has to come before finish so that result code 100 is delivered to the caller
        // when the activity closes.
        this.activity.setResult(100);
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
