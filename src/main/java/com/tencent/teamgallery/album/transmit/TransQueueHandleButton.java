/*
 * Builds a circular progress control. A RoundProgressBar fills the whole frame, and a small resume
 * or pause icon sits centered on top of it. Callers switch the icon with setIsRunning and push new
 * values with setProgress, both of which act on the two child views created in the constructor.
 */
package com.tencent.teamgallery.album.transmit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.teamgallery.album.R;
import com.tencent.teamgallery.widget.RoundProgressBar;

import l.h.b.a;

//圆形进度
public class TransQueueHandleButton extends FrameLayout {
    public ImageView iconView;
    public RoundProgressBar progressBar;

    public TransQueueHandleButton(Context context) {
        this(context, null);
    }

    public TransQueueHandleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here. The bar starts at progress 50 with its text hidden. It
     * is added before the icon so that the icon draws above it.
     */
    public TransQueueHandleButton(Context context, AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progressBar = new RoundProgressBar(context);
        progressBar.setStyle(0);
        progressBar.setRoundWidth(6.0F);
        progressBar.setTextIsDisplayable(false);
        progressBar.setProgress(50);
        progressBar.setCircleColor(a.b(context, R.color.widget_ghost_white));
        progressBar.setCircleProgressColor(a.b(context, R.color.widget_standard_blue));

        iconView = new ImageView(context);
        iconView.setImageResource(R.drawable.album_transmit_icon_resume);

        // -1 is MATCH_PARENT in both directions, so the progress bar takes the full size of this
        // frame.
        LayoutParams params = new LayoutParams(-1, -1);
        addView(progressBar, params);
        params = new LayoutParams(l.v.a.n(
                context, 10.0F), l.v.a.n(context, 10.0F));
        params.gravity = Gravity.CENTER;
        addView(iconView, params);
    }



    public void setIsRunning(boolean isRunning) {
        if (isRunning) {
            iconView.setImageResource(R.drawable.album_transmit_icon_pause);
        } else {
            iconView.setImageResource(R.drawable.album_transmit_icon_resume);
        }
    }

    /**
     * Negative values are ignored and leave the bar at its previous progress. For example, -1
     * keeps the last value, while 0 is passed through and applied.
     */
    public void setProgress(float progress) {
        if (progress < 0) {
            return;
        }
        progressBar.setProgress(progress);
    }


}
