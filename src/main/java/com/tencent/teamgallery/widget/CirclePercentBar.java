/*
 * Draws a circular progress ring: a light full-circle track with a partial arc on top that starts
 * at the top and sweeps clockwise. The view measures itself to twice the ring radius unless the
 * parent fixes its size. setCurData stores a percentage that onDraw converts into the arc's sweep
 * angle.
 */
package com.tencent.teamgallery.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import app.crash.CommonUtils;

public class CirclePercentBar extends View {
    public final Context context;
    public Paint backgroundPaint, progressPaint;
    public RectF arcRect;

    /**
     * Stroke and radius are converted through CommonUtils.application at field initialisation,
     * while the constructor's paints use the passed context for the same 30dp stroke.
     */
    public final int strokeWidth = CommonUtils.dpToPx(CommonUtils.application, 30);
    public final int radius = CommonUtils.dpToPx(CommonUtils.application, 70);

    public final int startColor = Color.parseColor("#006EFF");
    public final int endColor = Color.parseColor("#006EFF");
    /**
     * Percentage from 0 to 100. onDraw maps it to degrees, so 25 becomes a 90° sweep.
     */
    public float progress = 0;

    public CirclePercentBar(Context context) {
        this(context, null);
    }

    public CirclePercentBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePercentBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(CommonUtils.dpToPx(context, 30));
        backgroundPaint.setColor(Color.parseColor("#D9E9FF"));
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(CommonUtils.dpToPx(context, 30));
        progressPaint.setColor(Color.RED);
        progressPaint.setStrokeCap(Paint.Cap.BUTT);

        arcRect = new RectF();
    }

    /**
     * EXACTLY uses the parent's size. Otherwise the size is the ring diameter, capped by the
     * parent's size under AT_MOST. For example, with a 140px diameter and AT_MOST 100, the result
     * is 100.
     */
    public final int measureSize(int spec) {
        int result;
        int mode = MeasureSpec.getMode(spec);
        int size = MeasureSpec.getSize(spec);
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            result = radius * 2;
            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(result, size);
            }
        }
        return result;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Rotating by -90° about the centre moves angle 0 from the right to the top, so both arcs
        // start at twelve o'clock.
        canvas.rotate(-90, getWidth() / 2, getHeight() / 2);
        // The rectangle is inset by half the stroke so the stroke's outer edge lands on radius.
        // For example, with radius 140px and stroke 60px, the rect runs from centre-110 to
        // centre+110.
        arcRect.set(getWidth() / 2 - radius + strokeWidth / 2, getHeight() / 2 - radius + strokeWidth / 2, getWidth() / 2 + radius - strokeWidth / 2, getHeight() / 2 + radius - strokeWidth / 2);
        canvas.drawArc(arcRect, 0, 360, false, backgroundPaint);

        // Start and end colours are equal, so the gradient paints one solid colour, and the shader
        // replaces the RED set on progressPaint.
        progressPaint.setShader(new SweepGradient(getWidth() / 2, getHeight() / 2, startColor, endColor));
        canvas.drawArc(arcRect, 0, progress * 360 / 100, false, progressPaint);
        // Undoes the earlier rotation so the canvas is returned unrotated.
        canvas.rotate(90, getWidth() / 2, getHeight() / 2);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super is called to satisfy onMeasure's contract, and its result is then overwritten by
        // the computed sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = measureSize(widthMeasureSpec);
        int h = measureSize(heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    /**
     * The value is only stored; the caller must invalidate the view to see the new arc.
     */
    public void setCurData(float progress) {
        this.progress = progress;
    }
}
