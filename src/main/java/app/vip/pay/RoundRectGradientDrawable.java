/*
 * Draws a rounded rectangle filled with a diagonal linear gradient from startColor at the
 * bottom-left to endColor at the top-right, with one flag per corner that controls a square patch
 * painted over that corner. onBoundsChange builds the shader and resizes the zero-origin bounds
 * field, so it has to run before draw. The class never creates paint or bounds; both public fields
 * must be assigned before the first bounds change, or onBoundsChange fails on them. setAlpha
 * stores the alpha and pushes it to the paint once one exists.
 */
package app.vip.pay;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * 圆角梯度渐变Drawable
 *
 */
public class RoundRectGradientDrawable extends Drawable {

    public int cornerRadius;

    public int alpha;
    public Paint paint;
    public RectF bounds;

    public int startColor;
    public int endColor;
    public LinearGradient gradient;
    //左上角
    public boolean squareTopLeft;
    //左下角
    public boolean squareBottomLeft;
    //右上角
    public boolean squareTopRight;
    //右下角
    public boolean squareBottomRight;

    @Override
    public void draw(Canvas canvas) {
        // The round rect uses getBounds() directly, while the corner patches below use the
        // zero-origin bounds field set in onBoundsChange.
        canvas.save();
        RectF rect = new RectF(getBounds());
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        if (!squareTopLeft) {
            // While a corner flag is false, a cornerRadius-sized square is painted over that
            // corner, filling in its rounding; for example, with radius 12 the top-left patch
            // covers (0,0) to (12,12).
            canvas.drawRect(0, 0, cornerRadius,  cornerRadius, paint);
        }
        if (!squareBottomLeft) {
            canvas.drawRect(0, bounds.bottom - cornerRadius, cornerRadius, bounds.bottom, paint);
        }
        if (!squareTopRight) {
            canvas.drawRect(bounds.right - cornerRadius, 0, bounds.right, cornerRadius, paint);
        }
        if (!squareBottomRight) {
            canvas.drawRect(bounds.right - cornerRadius , bounds.bottom - cornerRadius, bounds.right, bounds.bottom, paint);
        }
        canvas.restore();
    }
    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public int getOpacity() {
        // 0 is the value of PixelFormat.UNKNOWN.
        return 0;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Keeps a zero-origin copy of the size; for example, bounds (10,20,110,70) are stored as
        // (0,0,100,50) for the corner patches.
        this.bounds.set(0, 0, bounds.width(), bounds.height());
        // The gradient line runs from (0, bottom) to (right, 0) of the absolute rect, and CLAMP
        // extends the end colors beyond it.
        gradient = new LinearGradient(0, bounds.bottom, bounds.right, 0,startColor, endColor, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
        // Reapplies the stored alpha to the paint on every bounds change.
        paint.setAlpha(alpha);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        if (paint != null) {
            paint.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }
}
