/*
 * RecyclerView whose height can be capped by the android:maxHeight attribute read in the
 * constructor. onMeasure rewrites the height spec so the list never measures taller than the cap
 * and then lets RecyclerView measure normally.
 */
package com.tencent.teamgallery.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public final class MaxHeightRecyclerView extends RecyclerView {

    /**
     * A negative value means no cap; it stays -1 when no attribute set is given or the attribute
     * is absent.
     */
    public int maxHeight = -1;

    public MaxHeightRecyclerView(Context context) {
        this(context, null);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrSet) {
        this(context, attrSet, 0);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrSet, int defStyle) {
        super(context, attrSet, defStyle);
        if (attrSet != null) {
            int[] attrRes = {android.R.attr.maxHeight};
            TypedArray typedArray = context.obtainStyledAttributes(attrSet, attrRes);
            // getDimensionPixelSize returns pixels, so maxHeight is compared directly with
            // MeasureSpec sizes.
            maxHeight = typedArray.getDimensionPixelSize(0, -1);
            typedArray.recycle();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int newHeightMeasureSpec = heightMeasureSpec;
        // With no cap set, the original height spec passes through unchanged.
        if (maxHeight >= 0) {
            switch (MeasureSpec.getMode(heightMeasureSpec)) {
                case MeasureSpec.EXACTLY:
                    // The parent's exact size is clipped to the cap, so an EXACTLY 800 spec with
                    // maxHeight 500 becomes EXACTLY 500.
                    newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(heightSize, maxHeight), MeasureSpec.EXACTLY);
                    break;
                case MeasureSpec.AT_MOST:
                    newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(heightSize, maxHeight), MeasureSpec.AT_MOST);
                    break;
                case MeasureSpec.UNSPECIFIED:
                default:
                    // With no parent limit, the cap itself becomes an AT_MOST bound, so short
                    // lists can still wrap their content.
                    newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
                    break;
            }
        }
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }
}
