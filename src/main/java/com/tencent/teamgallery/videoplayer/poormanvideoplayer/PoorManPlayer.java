/*
 * Hosts a gray container view that fills this layout and exposes MediaPlayer callback objects as
 * public fields. The prepared callback forwards to an optional external listener, then starts
 * playback from the beginning. The error callback reports every error as handled, and the
 * completion callback turns off keep-screen-on for the container.
 */
package com.tencent.teamgallery.videoplayer.poormanvideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

public class PoorManPlayer extends RelativeLayout {
    public static final String tag = PoorManPlayer.class.getSimpleName();

    /* player related */
    public RelativeLayout container;
    /**
     * Optional external hook; preparedHandler calls it before starting playback, and a null value
     * is simply skipped.
     */
    public MediaPlayer.OnPreparedListener onPreparedListener;

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener onPreparedListener) {
        this.onPreparedListener = onPreparedListener;
    }

    // Processing prepare return value
    public MediaPlayer.OnPreparedListener preparedHandler = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            // The external listener runs first, so it sees the player before start() and seekTo(0)
            // change its state.
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(mediaPlayer);
            }

            Log.d("POOR_LIFE", "onPrepared");
            // Playback is started and then the position is reset to zero, so the video always
            // plays from its beginning once prepared.
            mediaPlayer.start();
            mediaPlayer.seekTo(0);
        }
    };
    // Failure handling
    public MediaPlayer.OnErrorListener errorHandler = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Errors matching these codes return at once without logging; the other path logs
            // them, but both return true.
            if (what == -38 || what == Integer.MIN_VALUE || extra == -38) {
                return true;
            }

            Log.d("POOR_LIFE", "onError");
            Log.d(tag, "onError ——> STATE_ERROR ———— what：" + what + ", extra: " + extra);
            // Returning true marks the error as handled, which per the MediaPlayer contract stops
            // the completion listener from being called after an error.
            return true;
        }
    };
    // play completion
    public MediaPlayer.OnCompletionListener completionHandler = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            Log.d(tag, "onCompletion ——> STATE_COMPLETED");
            // container is created in the constructor, so it is non-null for any callback that
            // arrives after construction.
            container.setKeepScreenOn(false);
        }
    };
    // buffering updates are ignored
    public MediaPlayer.OnBufferingUpdateListener bufferingHandler = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        }
    };

    public PoorManPlayer(Context context) {
        this(context, null);
    }

    public PoorManPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PoorManPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The container is built here rather than inflated, and it is added with MATCH_PARENT in
        // both directions so it covers the whole player.
        container = new RelativeLayout(getContext());
        container.setBackgroundColor(Color.GRAY);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );
        addView(container, layoutParams);

    }
}
