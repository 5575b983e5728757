/*
 * Clips the canvas to a rounded rectangle the size of the view before ImageView draws, so the
 * image is cut along the corners. A radius of 0 or less draws without clipping.
 */
package com.tencent.ep.vipui.impl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose image is clipped to rounded corners: all four, or only the top two.
 */
public class RoundImageView extends ImageView {
    public enum RoundType {
        ALL, TOP
    }

    public int radius;
    public RoundType roundType = RoundType.ALL;
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRound(int radius, RoundType type) {
        this.radius = radius;
        this.roundType = type;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radius > 0) {
            rect.set(0, 0, getWidth(), getHeight());
            float r = radius;
            // Radii come as x,y pairs per corner, clockwise from the top-left. For example, radius
            // 12 with TOP gives {12,12,12,12,0,0,0,0}, rounding only the top-left and top-right
            // corners.
            float[] radii = roundType == RoundType.TOP
                    ? new float[]{r, r, r, r, 0, 0, 0, 0}
                    : new float[]{r, r, r, r, r, r, r, r};
            // The path is rebuilt on each draw, so size, radius or type changes need no extra
            // step.
            clipPath.reset();
            clipPath.addRoundRect(rect, radii, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }
}
