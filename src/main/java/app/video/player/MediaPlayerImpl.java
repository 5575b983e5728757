/*
 * Adapts Android's MediaPlayer to IPlayer. Playback calls pass straight to one wrapped
 * MediaPlayer, while one inner PlayerListener is registered for all eight platform events and
 * forwards each to the matching listener stored in BasePlayer, passing this wrapper instead of the
 * raw player. reset and release clear every stored listener and then register the inner listener
 * again, so events still arrive but reach no outside code until new listeners are set. isPlaying,
 * getCurrentPosition and getDuration catch IllegalStateException and return false or zero.
 */
package app.video.player;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.TimedText;
import android.net.Uri;
import android.view.Surface;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Map;

import app.video.player.track.MediaPlayerTrackInfo;
import app.video.player.track.PlayerTrackInfo;

@TargetApi(16)
public class MediaPlayerImpl extends BasePlayer {

    public final MediaPlayerImpl.PlayerListener listener;
    public final MediaPlayer player;
    /**
     * Used only to guard creation of the player in the constructor.
     */
    public final Object lock = new Object();

    public MediaPlayerImpl() {

        synchronized(this.lock) {
            this.player = new MediaPlayer();
        }

        // Audio defaults to the music stream; setAudioStreamType can change it later.
        this.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        this.listener = new MediaPlayerImpl.PlayerListener(this);
        // Must come after the listener field is assigned, or null would be registered for every
        // event.
        this.bindListeners();
    }

    @Override
    public void reset() {

        // reset can throw IllegalStateException in some player states; it is printed and ignored
        // so the listener clearing below still runs.
        try {
            this.player.reset();
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }

        prepareListener = null;
        bufferingListener = null;
        completionListener = null;
        seekListener = null;
        sizeChangedListener = null;
        errorListener = null;
        infoListener = null;
        timedTextListener = null;
        // Registers the inner listener again; with every outside listener now null, it receives
        // events but forwards none.
        bindListeners();
    }


    @Override
    public void start() {

        this.player.start();
    }

    @Override
    public void pause() {

        this.player.pause();
    }

    @Override
    public void release() {

        this.player.release();
        // Clearing the stored listeners stops any further callbacks from reaching outside code.
        prepareListener = null;
        bufferingListener = null;
        completionListener = null;
        seekListener = null;
        sizeChangedListener = null;
        errorListener = null;
        infoListener = null;
        timedTextListener = null;
        bindListeners();
    }

    @Override
    public boolean isPlaying() {

        // Returns false instead of throwing when the player's current state rejects the query.
        try {
            return this.player.isPlaying();
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    @Override
    public void seekTo(final long time) {

        // Narrows to int milliseconds: a time above Integer.MAX_VALUE wraps, so 2147483648 becomes
        // -2147483648.
        this.player.seekTo((int)time);
    }

    @Override
    @TargetApi(14)
    public void setDataSource(final Context context, final Uri uri, final Map<String, String> headers) throws IOException {

        this.player.setDataSource(context, uri, headers);
    }

    @Override
    public void setVolume(final float leftVolume, final float rightVolume) {

        this.player.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void setLooping(final boolean looping) {

        this.player.setLooping(looping);
    }

    @Override
    public void prepareAsync() {

        // Returns at once; readiness arrives later through the inner listener's onPrepared.
        this.player.prepareAsync();
    }

    @Override
    @TargetApi(14)
    public void setSurface(final Surface surface) {

        this.player.setSurface(surface);
    }

    @Override
    public PlayerTrackInfo[] getTracks() {

        // A null track array gives null rather than an empty array; otherwise each platform
        // TrackInfo is wrapped one to one, in order.
        MediaPlayer.TrackInfo[] trackInfo = this.player.getTrackInfo();
        if (trackInfo == null) {
            return null;
        }

        MediaPlayerTrackInfo[] trackInfoSets = new MediaPlayerTrackInfo[trackInfo.length];
        for(int i = 0; i < trackInfo.length; ++i) {
            trackInfoSets[i] = new MediaPlayerTrackInfo(trackInfo[i]);
        }

        return trackInfoSets;
    }

    @Override
    public int getVideoHeight() {

        return this.player.getVideoHeight();
    }

    @Override
    public void setAudioStreamType(final int audioStream) {

        this.player.setAudioStreamType(audioStream);
    }

    public final void bindListeners() {

        // Each setter replaces the earlier registration, so calling this again leaves the same
        // single listener in place.
        this.player.setOnPreparedListener(this.listener);
        this.player.setOnBufferingUpdateListener(this.listener);
        this.player.setOnCompletionListener(this.listener);
        this.player.setOnSeekCompleteListener(this.listener);
        this.player.setOnVideoSizeChangedListener(this.listener);
        this.player.setOnErrorListener(this.listener);
        this.player.setOnInfoListener(this.listener);
        this.player.setOnTimedTextListener(this.listener);
    }

    @Override
    public int getVideoWidth() {

        return this.player.getVideoWidth();
    }

    @Override
    public long getCurrentPosition() {

        try {
            // Gives 0 when the player's state rejects the query, and getDuration below does the
            // same.
            return (long)this.player.getCurrentPosition();
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
            return 0L;
        }
    }

    @Override
    public long getDuration() {

        try {
            return (long)this.player.getDuration();
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
            return 0L;
        }
    }

    /**
     * A non-static inner class, so each callback reads the enclosing wrapper's listener fields
     * directly; the owner reference only gates whether delivery happens.
     */
    public class PlayerListener implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
            MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener,
            MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
            MediaPlayer.OnTimedTextListener {

        public final WeakReference<MediaPlayerImpl> owner;

        public PlayerListener(final MediaPlayerImpl owner) {

            this.owner = new WeakReference<>(owner);
        }

        public void onPrepared(final MediaPlayer mp) {

            // An event is forwarded only while the owner reference is set and a listener exists;
            // otherwise it is dropped.
            if (this.owner.get() != null) {
                if (MediaPlayerImpl.this.prepareListener != null) {
                    MediaPlayerImpl.this.prepareListener.onPrepared(MediaPlayerImpl.this);
                }

            }
        }

        public void onCompletion(final MediaPlayer mp) {

            if (this.owner.get() != null) {
                if (MediaPlayerImpl.this.completionListener != null) {
                    MediaPlayerImpl.this.completionListener.onCompletion(MediaPlayerImpl.this);
                }

            }
        }

        public void onBufferingUpdate(final MediaPlayer mp, final int percent) {

            if (this.owner.get() != null) {
                // percent is passed through exactly as MediaPlayer reports it, from 0 to 100.
                if (MediaPlayerImpl.this.bufferingListener != null) {
                    MediaPlayerImpl.this.bufferingListener.onBufferingUpdate(MediaPlayerImpl.this, percent);
                }

            }
        }

        public void onSeekComplete(final MediaPlayer mp) {

            if (this.owner.get() != null) {
                if (MediaPlayerImpl.this.seekListener != null) {
                    MediaPlayerImpl.this.seekListener.onSeekComplete(MediaPlayerImpl.this);
                }

            }
        }

        public void onVideoSizeChanged(final MediaPlayer mp, final int width, final int height) {

            if (this.owner.get() != null) {
                if (MediaPlayerImpl.this.sizeChangedListener != null) {
                    MediaPlayerImpl.this.sizeChangedListener.onVideoSizeChanged(MediaPlayerImpl.this, width, height);
                }

            }
        }

        public boolean onError(final MediaPlayer mp, final int what, final int extra) {

            // Returning true tells MediaPlayer the error was handled; false, when no listener is
            // set, lets the platform go on to call onCompletion.
            if (this.owner.get() != null && MediaPlayerImpl.this.errorListener != null) {
                MediaPlayerImpl.this.errorListener.onError(MediaPlayerImpl.this, what, extra);
                return true;
            }

            return false;
        }


        public boolean onInfo(final MediaPlayer mp, final int what, final int extra) {

            // The returned flag tells MediaPlayer whether a listener received the info event.
            if (this.owner.get() != null && MediaPlayerImpl.this.infoListener != null) {
                MediaPlayerImpl.this.infoListener.onInfo(MediaPlayerImpl.this, what, extra);
                return true;
            }

            return false;
        }


        public void onTimedText(final MediaPlayer mp, final TimedText text) {

            if (this.owner.get() != null) {
                // A null platform text still reaches the listener as a null subtitle; otherwise
                // its bounds and text are copied into a PlayerTimedText.
                PlayerTimedText subtitle = null;
                if (text != null) {
                    subtitle = new PlayerTimedText(text.getBounds(), text.getText());
                }

                if (MediaPlayerImpl.this.timedTextListener != null) {
                    MediaPlayerImpl.this.timedTextListener.onTimedText(MediaPlayerImpl.this, subtitle);
                }

            }
        }
    }
}
