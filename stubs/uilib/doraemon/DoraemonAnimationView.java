// Stand-in for the Doraemon animation view of Tencent's UI library (uilib.doraemon), a Lottie-like
// player that no registry serves: it plays nothing, and keeps the composition it is given.
package uilib.doraemon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import animation.composition.AnimationComposition;

public class DoraemonAnimationView extends ImageView {
    public AnimationComposition composition;
    public boolean playing;

    public DoraemonAnimationView(Context context) {
        super(context);
    }

    public DoraemonAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setComposition(AnimationComposition composition) {
        this.composition = composition;
    }

    public void playAnimation() {
        playing = composition != null;
    }
}
