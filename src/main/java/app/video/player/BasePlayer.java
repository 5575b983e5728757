/*
 * Gives IPlayer implementations storage for eight event listeners. Each final setter only stores
 * its listener in a public field, and passing null clears that listener. Subclasses read these
 * fields when a platform event arrives and decide whether anyone is listening.
 */
package app.video.player;

public abstract class BasePlayer implements IPlayer {
    /**
     * These public fields are the only store of outside callbacks; MediaPlayerImpl reads them on
     * every event and sets them all to null in reset and release.
     */
    public IPlayer.OnBufferingUpdateListener bufferingListener;
    public IPlayer.OnCompletionListener completionListener;
    public IPlayer.OnInfoListener infoListener;
    public IPlayer.OnErrorListener errorListener;
    public IPlayer.OnSeekCompleteListener seekListener;
    public IPlayer.OnPreparedListener prepareListener;
    public IPlayer.OnTimedTextListener timedTextListener;
    public IPlayer.OnVideoSizeChangedListener sizeChangedListener;

    public BasePlayer() {
    }

    public final void setOnBufferingUpdateListener(IPlayer.OnBufferingUpdateListener bufferingListener) {
        this.bufferingListener = bufferingListener;
    }

    public final void setOnCompletionListener(IPlayer.OnCompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    public final void setOnErrorListener(IPlayer.OnErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public final void setOnInfoListener(IPlayer.OnInfoListener infoListener) {
        this.infoListener = infoListener;
    }

    public final void setOnPreparedListener(IPlayer.OnPreparedListener preparedListener) {
        this.prepareListener = preparedListener;
    }

    public final void setOnSeekCompleteListener(IPlayer.OnSeekCompleteListener seekCompleteListener) {
        this.seekListener = seekCompleteListener;
    }

    public final void setOnTimedTextListener(IPlayer.OnTimedTextListener timedTextListener) {
        this.timedTextListener = timedTextListener;
    }

    public final void setOnVideoSizeChangedListener(IPlayer.OnVideoSizeChangedListener sizeChangedListener) {
        this.sizeChangedListener = sizeChangedListener;
    }
}
