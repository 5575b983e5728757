/*
 * Shows a horizontal row of 30dp rounded avatar images loaded from URLs, each placed 25dp to the
 * right of the previous one so they overlap. The row is followed by an add button unless the list
 * was cut off at maxCount. setImageList clears and rebuilds every child view on each call, reusing
 * the one add button created at construction.
 */
package com.tencent.teamgallery.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.teamgallery.widget.round.RoundedImageView;

import app.image.listener.ImageLoader;
import app.crash.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class TeamImgList extends RelativeLayout {

    public ImageView addButton;

    /**
     * Upper limit on images shown; reaching it also hides the add button.
     */
    public int maxCount = Integer.MAX_VALUE;

    /**
     * Copy of the last list passed to setImageList, replaced on every call.
     */
    public final List<String> imageUrls = new ArrayList<>();

    public TeamImgList(Context context) {
        super(context);
        initAddButton();
    }

    public TeamImgList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAddButton();
    }

    public TeamImgList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAddButton();
    }

    public TeamImgList(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAddButton();
    }

    /**
     * Created once and re-added after each rebuild; removeAllViews detaches it first, so adding it
     * again does not fail.
     */
    public final void initAddButton() {
        addButton = new ImageView(getContext());
        int padding = CommonUtils.dpToPx(getContext(), 9);
        addButton.setPadding(padding, padding, padding, padding);
        addButton.setImageResource(R.drawable.widget_add_icon);
        addButton.setBackgroundResource(R.drawable.widget_add_member_bg);
    }

    /**
     * Must run before addView, because the anchor is the current last child. Aligning left edges
     * with a 25dp margin on 30dp views leaves a 5dp overlap.
     */
    private void setLayoutParams(View child) {
        int sz = CommonUtils.dpToPx(getContext(), 30);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(sz, sz);
        if (getChildCount() != 0) {
            layoutParams.addRule(RelativeLayout.ALIGN_LEFT, getChildAt(getChildCount() - 1).getId());
            layoutParams.leftMargin = CommonUtils.dpToPx(getContext(), 25);
        }
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        child.setLayoutParams(layoutParams);
    }

    public TeamImgList setImageList(List<String> pics) {
        imageUrls.clear();
        imageUrls.addAll(pics);
        removeAllViews();
        // the add button is only shown when the list was not cut off at maxCount
        boolean limited = false;
        for (int i = 0; i < imageUrls.size(); i++) {
            // With maxCount 3, five URLs show three images and no add button, but exactly three
            // URLs finish the loop without hitting the limit, so the add button still appears.
            if (i == maxCount) {
                limited = true;
                break;
            }
            RoundedImageView imageView = new RoundedImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setBorderWidth((float) CommonUtils.dpToPx(getContext(), 1));
            imageView.setCornerRadius(CommonUtils.dpToPx(getContext(), 15));
            imageView.setBorderColor(Color.parseColor("#E0E0E0"));
            // A unique id is required because the next child's ALIGN_LEFT rule refers to this view
            // by id.
            imageView.setId(generateViewId());
            setLayoutParams(imageView);
            addView(imageView);
            String url = imageUrls.get(i);
            // The image loads through ImageLoader after the view is already added to the layout.
            ImageLoader.withContext(getContext()).loadUrl(url).builder.into(imageView);
        }
        if (!limited) {
            setLayoutParams(addButton);
            addView(addButton);
        }
        requestLayout();
        invalidate();
        // Returns this so calls can be chained after setting the list.
        return this;
    }
}
