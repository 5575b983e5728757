/*
 * A RelativeLayout that stacks two loading images at its centre and loads a forward and a reverse
 * animation. Every constructor calls initViews, so the children and both animations exist before
 * any other method runs. The animations are public fields; within this class they are only loaded.
 * hide clears whatever animation runs on either image, then removes the view from layout.
 */
package com.tencent.teamgallery.album.photo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.teamgallery.album.R;

public class FullScreenLoadingView extends RelativeLayout {

    public ImageView loadingLeft;
    public ImageView loadingRight;
    public Animation animation;
    public Animation reverseAnimation;

    public FullScreenLoadingView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Each call adds two more child images, so running it again beyond construction would double
     * them.
     */
    public final void initViews() {
        loadingLeft = new ImageView(getContext());
        loadingLeft.setImageResource(R.drawable.album_list_loading_left);
        LayoutParams leftParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Both images share the centre; the right one is added later, so it draws on top of the
        // left.
        leftParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        addView(loadingLeft, leftParams);

        loadingRight = new ImageView(getContext());
        loadingRight.setImageResource(R.drawable.album_list_loading_right);
        LayoutParams rightParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        addView(loadingRight, rightParams);

        animation = AnimationUtils.loadAnimation(getContext(), R.anim.album_loading_animation);
        reverseAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.album_loading_animation_reverse);
    }

    /**
     * Animations are cleared before the view is set to GONE, so they do not keep running on the
     * hidden images.
     */
    public void hide() {
        loadingLeft.clearAnimation();
        loadingRight.clearAnimation();
        setVisibility(GONE);
    }

    /**
     * Android uses this constructor when the view is inflated from XML.
     */
    public FullScreenLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FullScreenLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
}
