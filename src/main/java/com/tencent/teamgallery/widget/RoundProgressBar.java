/*
 * Draws a circular progress indicator with colours, sizes, max and style read from styled
 * attributes. onDraw paints a background ring, optionally a centred percentage label, then either
 * a stroked arc (style 0) or a filled sector (style 1) from the top. setProgress clamps values
 * into [0, max] and posts a redraw; most other setters only store their value and do not trigger
 * one.
 */
package com.tencent.teamgallery.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public class RoundProgressBar extends View {
    /**
     * A single Paint is reused for ring, text and arc, so each drawing step resets the colour,
     * style and stroke width it needs.
     */
    public final Paint paint = new Paint();
    public final RectF circleRect = new RectF();
    public int circleColor;
    public int circleProgressColor;
    public int textColor;
    public float textSize;
    public float roundWidth;
    public int max;
    public int progress;
    public boolean textIsDisplayable;
    public int style;
    /**
     * A positive value overrides the stroke width of the background ring only; the progress arc
     * always uses roundWidth.
     */
    public float outWidth = -1;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.widget_RoundProgressBar);
        this.circleColor = mTypedArray.getColor(
                R.styleable.widget_RoundProgressBar_widget_roundPbRoundColor,
                0xFFFF0000);
        this.circleProgressColor = mTypedArray
                .getColor(
                        R.styleable.widget_RoundProgressBar_widget_roundProgressColor,
                        0xFF00FF00);
        this.textColor = mTypedArray
                .getColor(
                        R.styleable.widget_RoundProgressBar_widget_roundPgTextColor,
                        0xFF00FF00);
        this.textSize = mTypedArray.getDimension(
                R.styleable.widget_RoundProgressBar_widget_roundPgTextSize, 15);
        this.roundWidth = mTypedArray.getDimension(
                R.styleable.widget_RoundProgressBar_widget_roundWidth, 5);
        this.max = mTypedArray.getInteger(
                R.styleable.widget_RoundProgressBar_widget_roundPgMax, 100);
        this.textIsDisplayable = mTypedArray.getBoolean(
                R.styleable.widget_RoundProgressBar_widget_textIsDisplayable,
                true);
        this.style = mTypedArray.getInt(R.styleable.widget_RoundProgressBar_widget_style,
                0);
        mTypedArray.recycle();
    }

    public int getCircleColor() {
        return circleColor;
    }

    public int getCircleProgressColor() {
        return circleProgressColor;
    }

    public synchronized int getMax() {
        return max;
    }

    public synchronized int getProgress() {
        return progress;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centre = getWidth() / 2;
        float centreF = centre;
        // Centre and radius come from the width alone, so the ring assumes a square view. The
        // radius is pulled in by half the stroke to keep the stroke inside the view.
        int radius = (int) (centreF - roundWidth / 2);
        paint.setColor(circleColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(outWidth > 0 ? outWidth : roundWidth);
        paint.setAntiAlias(true);
        canvas.drawCircle(centreF, centreF, radius, paint);
        if (textIsDisplayable) {
            paint.setStrokeWidth(0);
            paint.setColor(textColor);
            paint.setTextSize(textSize);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            // The percentage is truncated to an int, so progress 33 of max 200 gives 16.
            int percent = (int) (((float) progress / (float) max) * 100);
            float textWidth = paint.measureText(percent + "%");
            // Text is skipped at 0% and in the filled style, where it would sit under the sector.
            if (percent != 0 && style == 0) {
                canvas.drawText(percent + "%", centreF - textWidth / 2,
                        centreF + textSize / 2, paint);
            }
        }
        paint.setStrokeWidth(roundWidth);
        paint.setColor(circleProgressColor);
        circleRect.set(centre - radius, centre - radius, centre + radius,
                centre + radius);
        // Only styles 0 and 1 draw progress; any other value leaves just the background ring and
        // the text.
        switch (style) {
            case 0:
                paint.setStyle(Paint.Style.STROKE);
                // Integer arithmetic yields whole degrees; progress 1 of max 3 gives 120. A max of
                // 0 draws a zero sweep instead of dividing by zero.
                canvas.drawArc(circleRect, -90, max == 0 ? 0 : 360 * progress / max, false,
                        paint);
                break;

            case 1:
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                // The filled sector is drawn with useCenter true, so it is a pie slice; it is
                // skipped at zero progress or zero max.
                if (progress != 0 && max != 0)
                    canvas.drawArc(circleRect, -90, 360 * progress / max, true,
                            paint);
                break;
        }
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public void setCircleProgressColor(int circleProgressColor) {
        this.circleProgressColor = circleProgressColor;
    }

    /**
     * Negative max is rejected, but the current progress is neither re-clamped nor redrawn here.
     */
    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    public void setOutWidth(float outWidth) {
        this.outWidth = outWidth;
    }

    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        // Values above max are clamped, so setProgress(150) with max 100 stores 100.
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            // postInvalidate schedules the redraw on the UI thread, so this setter can be called
            // from a worker thread.
            postInvalidate();
        }

    }

    /**
     * Takes a fraction of max. A non-positive max is first reset to 100, so 0.456 becomes progress
     * 45, and fractions above 1 end up clamped to max.
     */
    public synchronized void setProgress(float fProgress) {
        if (fProgress < 0.f) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        if (getMax() <= 0) {
            setMax(100);
        }

        setProgress((int) (getMax() * fProgress));
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextIsDisplayable(boolean textIsDisplayable) {
        this.textIsDisplayable = textIsDisplayable;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

}
