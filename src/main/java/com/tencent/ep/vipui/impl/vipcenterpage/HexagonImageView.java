/*
 * Square ImageView that draws its drawable clipped to a hexagon. onMeasure sets the height equal
 * to the measured width and stores that value in size. onDraw turns the drawable into a bitmap,
 * builds a shader scaled and centred to cover the size-by-size square, and fills the
 * getHexagonPath outline with it. PAINT and MATRIX are static, so every instance reconfigures the
 * same two objects on each draw.
 */
package com.tencent.ep.vipui.impl.vipcenterpage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.vip.model.SdkUtils;
import app.log.LogUtil;
/**
 * 六边形图片
 */
public class HexagonImageView extends ImageView {

    public Bitmap bitmap;
    public BitmapShader shader;
    public int size = 0;
    public int mBitmapHeight, mBitmapWidth;
    public Path hexagonPath = null;

    public static final Bitmap.Config CONFIG = Bitmap.Config.ARGB_8888;
    /**
     * Shared by all instances; each onDraw sets its shader and matrix again before drawing, so
     * nothing carries over between views.
     */
    public static final Paint PAINT = new Paint();
    public static final Matrix MATRIX = new Matrix();

    public HexagonImageView(Context context) {
        super(context);
        setClickable(true);
    }

    public HexagonImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setClickable(true);
    }

    public HexagonImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setClickable(true);
    }

    /**
     * Vertices run clockwise from the top centre. They are inset by 2dp vertically and 3dp
     * horizontally, with the side corners at quarter heights. Example: size 120 with dpToPx giving
     * 4 and 6 yields (60,4), (114,34), (114,86), (60,116), (6,86) and (6,34).
     */
    public Path getHexagonPath() {
        // The same Path object is kept and reset on every call, so each draw recomputes the
        // outline from the current size.
        if (hexagonPath == null) {
            hexagonPath = new Path();
        }
        int paddingDp = 2;
        final float startLeft = 3;
        int padding = SdkUtils.dpToPx(getContext(), paddingDp);
        float leftTopX = size / 2f;
        float leftTopY = 0 + padding;

        float rightTopX = size - SdkUtils.dpToPx(getContext(), startLeft);
        float rightTopY = size / 4f + padding;

        float rightBottomX = size - SdkUtils.dpToPx(getContext(), startLeft);
        float rightBottomY = 3 * size / 4f - padding;

        float bottomX = size / 2f;
        float bottomY = size - padding;

        float leftBottomX = 0 + SdkUtils.dpToPx(getContext(), startLeft);
        float leftBottomY = 3 * size / 4f - padding;

        float leftTopX1 = 0 + SdkUtils.dpToPx(getContext(), startLeft);
        float leftTopY1 = size / 4f + padding;

        hexagonPath.reset();
        hexagonPath.moveTo(leftTopX, leftTopY);
        hexagonPath.lineTo(rightTopX, rightTopY);
        hexagonPath.lineTo(rightBottomX, rightBottomY);
        hexagonPath.lineTo(bottomX, bottomY);
        hexagonPath.lineTo(leftBottomX, leftBottomY);
        hexagonPath.lineTo(leftTopX1, leftTopY1);
        hexagonPath.lineTo(leftTopX, leftTopY);
        return hexagonPath;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // A zero width or zero height makes the product 0, and nothing is drawn.
        if (getWidth() * getHeight() == 0) {
            return;
        }
        // A BitmapDrawable's bitmap is used directly. A ColorDrawable is painted into a 1x1
        // bitmap, which the clamping shader spreads over the whole hexagon. Any other drawable is
        // rendered at its intrinsic size, or at size when the intrinsic value is 0 or below.
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            try {
                if (drawable instanceof ColorDrawable) {
                    bitmap = Bitmap.createBitmap(1, 1, CONFIG);
                } else {
                    int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : size;
                    int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : size;
                    bitmap = Bitmap.createBitmap(w, h, CONFIG);
                }
                Canvas canvas1 = new Canvas(bitmap);
                drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                drawable.draw(canvas1);
            } catch (OutOfMemoryError e) {
                // When bitmap allocation runs out of memory, the bitmap is set to null and the
                // view draws nothing this frame.
                bitmap = null;
            }
        }
        if (bitmap == null) {
            return;
        }
        if (null != bitmap) {
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            PAINT.setAntiAlias(true);
            mBitmapHeight = bitmap.getHeight();
            mBitmapWidth = bitmap.getWidth();
            LogUtil.log("HexagonImageView", "mBitmapWidth:" + mBitmapWidth);
            LogUtil.log("HexagonImageView", "mBitmapHeight:" + mBitmapHeight);
            float scale = 1.0f;
            MATRIX.set(null);

            //缩放与平移图片
            if (mBitmapWidth != mBitmapHeight) {
                // 非正方形
                scale = Math.max(size / (float) mBitmapWidth, size / (float) mBitmapHeight);
            } else {
                scale = size / (float) mBitmapWidth;
            }

            LogUtil.log("HexagonImageView", "scale:" + scale);
            MATRIX.setScale(scale, scale);
            MATRIX.postTranslate((size - (mBitmapWidth * scale)) / 2f, (size - (mBitmapHeight * scale)) / 2f);

            shader.setLocalMatrix(MATRIX);

            PAINT.setShader(shader);
        }

        canvas.drawPath(getHexagonPath(), PAINT);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mesureSize = getMeasuredWidth();
        // The measured width alone decides both the side length and size; the measured height is
        // replaced.
        size = mesureSize;
        setMeasuredDimension(mesureSize, mesureSize);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // The invalidate makes onDraw run again, so the bitmap and shader are rebuilt from the new
        // image.
        this.invalidate();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        this.invalidate();
    }

    @Override
    public void setImageResource(int resourceId) {
        super.setImageResource(resourceId);
        this.invalidate();
    }
}
