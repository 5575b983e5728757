/*
 * Composite round control for a transfer row: a progress ring filling the whole frame, with a 10
 * dp icon centred on top. setIsRunning swaps the icon between pause and resume, and setProgress
 * forwards values to the ring.
 */
package com.tencent.teamgallery.album.transmit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.tencent.teamgallery.album.R;
import com.tencent.teamgallery.widget.RoundProgressBar;

import app.crash.CommonUtils;

public class TransQueueHandleButton extends FrameLayout {
    public ImageView iconView;
    public RoundProgressBar progressBar;

    public TransQueueHandleButton(Context context) {
        this(context, null);
    }

    public TransQueueHandleButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public TransQueueHandleButton(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        iconView = new ImageView(context);
        progressBar = new RoundProgressBar(context);
        // The ring's look is fixed here: a ghost-white track, standard blue progress, and no text.
        progressBar.setStyle(0);
        progressBar.setRoundWidth(6.0f);
        progressBar.setTextIsDisplayable(false);
        progressBar.setProgress(50);
        progressBar.setCircleColor(ContextCompat.getColor(context, R.color.widget_ghost_white));
        progressBar.setCircleProgressColor(ContextCompat.getColor(context, R.color.widget_standard_blue));
        iconView.setImageResource(R.drawable.album_transmit_icon_resume);
        // -1 is MATCH_PARENT in both directions, so the ring fills the button.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        addView(progressBar, layoutParams);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(CommonUtils.dpToPx(context, 10.0f), CommonUtils.dpToPx(context, 10.0f));
        // 17 is Gravity.CENTER, which keeps the icon in the middle of the ring.
        layoutParams2.gravity = 17;
        addView(iconView, layoutParams2);
    }

    /**
     * true shows the pause icon and false the resume icon. The constructor starts in the resume
     * state.
     */
    public void setIsRunning(boolean z2) {
        if (z2) {
            iconView.setImageResource(R.drawable.album_transmit_icon_pause);
        } else {
            iconView.setImageResource(R.drawable.album_transmit_icon_resume);
        }
    }

    public void setProgress(float f) {
        // Negative values are dropped, and the ring keeps its last progress.
        if (f < 0.0f) {
            return;
        }
        progressBar.setProgress(f);
    }
}
