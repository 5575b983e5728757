/*
 * Draws the decoration of a horizontal tab row around its child tab views: an optional top and
 * bottom border, a colored indicator under the selected tab, and vertical dividers between tabs.
 * onDraw runs drawTabStrip on every frame, and drawTabStrip reads selectedPosition and
 * selectionOffset to place the indicator. While a swipe is in progress, it slides the indicator
 * and blends its color toward the next tab. Colors come from customTabColorizer when it is set,
 * and otherwise from defaultTabColorizer, which the constructor builds.
 */
package com.tencent.ep.vipui.api.view.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import app.vip.model.SdkUtils;
import app.ui.animation.interpolator.Curve;

/**
 * A {@link LinearLayout} which hosts the title strip portion of a {@link SmartTabLayout}.
 */
public class SmartTabStrip extends LinearLayout {

    /**
     * Colors are read straight from these arrays, not through TabColorizer methods. Each array
     * needs at least one entry, because drawTabStrip indexes it with position % length, so with
     * one entry every tab gets the same color.
     */
    public static class ColorScheme implements SmartTabLayout.TabColorizer {

        public int[] indicatorColors;
        public int[] dividerColors;

    }

    public int bottomBorderThickness;

    public final int topBorderThickness;
    public final Paint borderPaint;

    public final boolean fillWidth;
    public final boolean drawBordersFirst;
    /**
     * Full indicator height in pixels. During a swipe it is scaled by the interpolator's ratio,
     * and a value of 0 or less turns the indicator off.
     */
    public int selectedIndicatorThickness;
    /**
     * A value of -1 makes the indicator span the tab's measured edges. A value of 0 hides the
     * indicator, and any other value is a width in pixels centered between those edges.
     */
    public final int indicatorFixedWidth;
    public final Paint selectedIndicatorPaint;

    /**
     * Above 0 the indicator is drawn as a rounded rectangle; at 0 it is drawn as a plain
     * rectangle.
     */
    public final float indicatorCornerRadius;

    public final float dividerHeight;
    public final Paint dividerPaint;
    public final int dividerThickness;
    public final ColorScheme defaultTabColorizer;

    /**
     * Index of the tab the indicator starts from. drawTabStrip only ever moves the indicator
     * toward selectedPosition + 1, by the fraction held in selectionOffset.
     */
    public int selectedPosition;
    public float selectionOffset;

    public SmartTabLayout.TabColorizer customTabColorizer;
    /**
     * Pixels trimmed from both ends of the indicator after its sliding position is worked out.
     */
    public int indicatorInset;
    /**
     * One rectangle is reused on every draw, so the indicator does not allocate per frame.
     */
    public final RectF indicatorRect = new RectF();
    public Curve indicatorInterpolator;

    public int scrollOffset;

    public SmartTabStrip(Context context, AttributeSet attrs) {
        super(context);
        // A LinearLayout, as a ViewGroup, skips onDraw by default. Clearing this flag lets onDraw,
        // and therefore drawTabStrip, run.
        setWillNotDraw(false);

        final float density = getResources().getDisplayMetrics().density;

        TypedValue outValue = new TypedValue();
        // The theme's foreground color is resolved with references followed, and its RGB later
        // tints the top border and the dividers.
        context.getTheme().resolveAttribute(android.R.attr.colorForeground,
                outValue, true);
        final int themeForegroundColor = outValue.data;

        // Keeps the foreground RGB but sets its alpha to 0x26, which gives a faint, translucent
        // line.
        topBorderColor =
                Color.argb(0x26, Color.red(themeForegroundColor),
                Color.green(themeForegroundColor),
                Color.blue(themeForegroundColor));

        int indicatorColor = 0xFF1683F2;
        // Replaces the alpha byte of the foreground color with 0x20 and keeps its RGB bits.
        int dividerColor = 0x20 << 24 | (themeForegroundColor & 0xFFFFFF);

        defaultTabColorizer = new ColorScheme();
        defaultTabColorizer.indicatorColors = new int[] {indicatorColor};
        defaultTabColorizer.dividerColors = new int[] {dividerColor};

        topBorderThickness = (int) (0 * density);// 上面分割线

        // Half a dp, truncated to whole pixels. At density 2 this is 1 px; at density 1 it
        // truncates to 0, and drawBottomBorder then draws nothing.
        bottomBorderThickness = (int) (0.5f * density);// 下面分割线
        bottomBorderColor = 0xfff0f0f0;
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        fillWidth = true;
        drawBordersFirst = true;

        // 2.5 dp, for example 5 px at density 2.
        selectedIndicatorThickness = (int) (2.5f * density);
        indicatorFixedWidth = -1;
        selectedIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorCornerRadius = 0;

        // Fraction of the strip height that the dividers cover; it is clamped to the range 0..1 at
        // draw time.
        dividerHeight =  0.5f;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setStrokeWidth(topBorderThickness);
        dividerThickness = topBorderThickness;// 中间分割线

        indicatorInterpolator = Curve.linear;

    }

    public final void drawTabStrip(Canvas canvas) {
        final int height = getHeight();
        final int width = getWidth();
        final int tabCount = getChildCount();
        // A custom colorizer takes priority over the default one; either is later cast to
        // ColorScheme.
        final SmartTabLayout.TabColorizer tabColorizer = customTabColorizer != null
                ? customTabColorizer
                : defaultTabColorizer;

        // Drawing the borders before the indicator puts the indicator on top wherever the two
        // overlap.
        if (drawBordersFirst) {
            drawTopBorder(canvas, 0, width);
            drawBottomBorder(canvas, 0, width, height);
        }

        // Thick colored underline below the current selection
        if (tabCount > 0) {

            View selectedTitle = getChildAt(selectedPosition);
            int left = SdkUtils.getViewLeft(selectedTitle, fillWidth);
            int right = SdkUtils.getViewRight(selectedTitle, fillWidth);
            ColorScheme colorScheme = (ColorScheme) tabColorizer;
            int[] indicatorColors = colorScheme.indicatorColors;
            int color = indicatorColors[selectedPosition % indicatorColors.length];
            float thickness = selectedIndicatorThickness;
            // Blending and sliding happen only when there is a next tab; on the last tab the
            // indicator stays put whatever the offset.
            if (selectionOffset > 0f && selectedPosition < (getChildCount() - 1)) {
                int[] nextIndicatorColors = colorScheme.indicatorColors;
                int nextColor = nextIndicatorColors[(selectedPosition + 1) % nextIndicatorColors.length];
                if (color != nextColor) {
                    // selectionOffset weights nextColor. At an offset of 0.25, a next red of 200
                    // and a current red of 0 give a red of 50.
                    color = blendColors(nextColor, color, selectionOffset);
                }

                // 渐变

                // Draw the selection partway between the tabs
                float acceleration = indicatorInterpolator.getAccelerate(selectionOffset);
                float deceleration = indicatorInterpolator.getDecelerate(selectionOffset);
                float middle = indicatorInterpolator.getRatio(selectionOffset);
                View nextTitle = getChildAt(selectedPosition + 1);
                int nextLeft = SdkUtils.getViewLeft(nextTitle, fillWidth);
                int nextRight = SdkUtils.getViewRight(nextTitle, fillWidth);
                // The left edge follows acceleration and the right edge follows deceleration, so
                // the two edges can move at different rates. For example, with acceleration 0.5,
                // left 0 and nextLeft 200, the new left is 100.
                left = (int) (acceleration * nextLeft + (1.0f - acceleration) * left);
                right = (int) (deceleration * nextRight + (1.0f - deceleration) * right);
                // The thickness is scaled by the interpolator's middle ratio, so the bar can thin
                // out mid-swipe around the same center line.
                thickness *= middle;
            }

            left += indicatorInset;
            right -= indicatorInset;

            if (selectedIndicatorThickness > 0 && indicatorFixedWidth != 0) {
                // The center line sits half the full thickness above the bottom. With height 48
                // and thickness 5 it is at 45.5, so at full thickness top is 43 and bottom is 48,
                // flush with the edge.
                final float lineBottom = height - (selectedIndicatorThickness / 2.0f);// 中间滑块的位置

                float tmpThickness = thickness / 2f;

                float top = lineBottom - tmpThickness;

                float bottom = lineBottom + tmpThickness;

                selectedIndicatorPaint.setColor(color);

                if (indicatorFixedWidth == -1) {
                    indicatorRect.set(left, top, right, bottom);
                } else {
                    // Centers a bar of the fixed width between the edges. With left 100, right 300
                    // and width 80, the offset is 60, so the bar runs from 160 to 240.
                    float offset = (Math.abs(left - right) - indicatorFixedWidth) / 2f;
                    indicatorRect.set(left + offset, top, right - offset, bottom);
                }

                if (indicatorCornerRadius > 0) {
                    canvas.drawRoundRect(indicatorRect, indicatorCornerRadius, indicatorCornerRadius, selectedIndicatorPaint);
                } else {
                    canvas.drawRect(indicatorRect,selectedIndicatorPaint);
                }

            }
        }

        if (!drawBordersFirst) {
            drawTopBorder(canvas, 0, width);
            drawBottomBorder(canvas, 0, getWidth(), height);
        }

        // Vertical separators between the titles
        if (dividerThickness > 0) {
            // For example, dividerHeight 0.5 and height 48 give 24 px, so dividerTop is 12 and
            // dividerBottom is 36.
            final int dividerHeightPx = (int) (Math.min(Math.max(0f, dividerHeight), 1f) * height);
            final SmartTabLayout.TabColorizer dividerColorizer = customTabColorizer != null
                    ? customTabColorizer
                    : defaultTabColorizer;
            final int dividerTop = (height - dividerHeightPx) / 2;
            final int dividerBottom = dividerTop + dividerHeightPx;
            // The loop stops at tabCount - 1, so no divider is drawn after the last tab.
            for (int i = 0; i < tabCount - 1; i++) {
                View child = getChildAt(i);
                // The divider's x position is the child's right edge plus its right margin,
                // measured without fillWidth.
                int end = SdkUtils.getViewRight(child, false);
                int margin = SdkUtils.getRightMargin(child);
                end += margin;
                int[] dividerColors = ((ColorScheme) dividerColorizer).dividerColors;
                dividerPaint.setColor(dividerColors[i % dividerColors.length]);
                canvas.drawLine(end, dividerTop, end,
                        dividerBottom, dividerPaint);
            }
        }
    }

    @SuppressWarnings("SameParameterValue")
    public final void drawTopBorder(Canvas canvas, int left, int right) {
        // Returns before touching borderPaint when the thickness is 0 or less.
        if (topBorderThickness <= 0) {
            return;
        }
        borderPaint.setColor(topBorderColor);
        canvas.drawRect(left, 0, right,
                topBorderThickness, borderPaint);
    }

    public final void drawBottomBorder(Canvas canvas, int left, int right, int height) {
        if (bottomBorderThickness <= 0) {
            return;
        }
        borderPaint.setColor(bottomBorderColor);
        // The bar fills the last bottomBorderThickness pixels above height.
        canvas.drawRect(left, height - bottomBorderThickness, right,
                height, borderPaint);
    }

    public final int topBorderColor;
    public int bottomBorderColor;

    /**
     * Blends each channel linearly, with ratio weighting color1 and the result truncated toward
     * zero. Alpha from both inputs is dropped, and Color.rgb returns an opaque color.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        final float inverseRatio = 1f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        return Color.rgb((int) r, (int) g, (int) b);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // For a ViewGroup, onDraw runs before dispatchDraw draws the children, so the tab views
        // paint over the borders and the indicator.
        drawTabStrip(canvas);
    }
}
