/*
 * Maps an animation progress ratio through paired accelerate and decelerate curves, with one
 * shared linear instance and one shared accelerate-decelerate instance. Subclasses supply both
 * mappings; getRatio defaults to 1 and only the accelerate-decelerate curve overrides it.
 */
package app.ui.animation.interpolator;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public abstract class Curve {

    public static final Curve accelerateDecelerate = new AccelerateDecelerateCurve();
    public static final Curve linear = new LinearCurve();

    public abstract float getAccelerate(float ratio);
    public abstract float getDecelerate(float ratio);
    public float getRatio(float ratio) { return 1f; }

    public static class LinearCurve extends Curve {
        @Override
        public float getAccelerate(float ratio) { 
            return ratio; 
        }
        
        @Override
        public float getDecelerate(float ratio) { 
            return ratio; 
        }
    }

    public static class AccelerateDecelerateCurve extends Curve {
        /**
         * With factor 3, Android's interpolators give r^6 for accelerate and 1-(1-r)^6 for
         * decelerate.
         */
        public final Interpolator accelerator = new AccelerateInterpolator(3f);
        public final Interpolator decelerator = new DecelerateInterpolator(3f);
        
        @Override
        public float getAccelerate(float ratio) { 
            return accelerator.getInterpolation(ratio); 
        }
        
        @Override
        public float getDecelerate(float ratio) { 
            return decelerator.getInterpolation(ratio); 
        }
        
        @Override
        public float getRatio(float ratio) {
            // The two terms cancel at both ends, so the result is 1 at r=0 and at r=1. At r=0.5
            // the denominator is 1-0.015625+0.984375=1.96875, which gives about 0.508.
            return 1f / (1f - accelerator.getInterpolation(ratio) + decelerator.getInterpolation(ratio));
        }
    }
}
