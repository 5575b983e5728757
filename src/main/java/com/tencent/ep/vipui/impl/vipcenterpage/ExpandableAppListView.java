/*
 * Inflates a collapsible app-list section where a tap on the title or the arrow shows or hides a
 * scrollable container. The expanded flag is the state shared by toggleExpand and setExpand. Each
 * change sets the arrow image and the container visibility together: an up arrow means open and a
 * down arrow means closed. initViews marks the section open without touching the arrow or the
 * container, so their first look comes from the inflated layout.
 */
package com.tencent.ep.vipui.impl.vipcenterpage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.ep.vip.R;

import app.vip.model.SdkUtils;
import app.coupon.CouponManager;

import java.util.ArrayList;

public class ExpandableAppListView extends FrameLayout {

    public TextView titleView;
    public ImageView arrowView;
    /**
     * Holds the view with id scroll, not the inner app_list_container layout, and only this outer
     * view's visibility is toggled.
     */
    public View listContainer;
    public Activity activity;
    /**
     * True while the list is meant to be shown. toggleExpand reads it to pick the next state.
     */
    public boolean expanded;

    /**
     * Static and takes the view as a parameter, so both click listeners pass
     * ExpandableAppListView.this. When expanded is true it shows the down arrow and sets the list
     * to GONE, which also frees its layout space. When false it shows the up arrow and sets
     * VISIBLE.
     */
    public static void toggleExpand( final ExpandableAppListView theView ){
        if( theView.expanded ){
            // Arrow drawables are read through CouponManager's holder context, so that context has
            // to be set when the section is toggled.
            Drawable drawable = CouponManager.Holder.instance.context.getResources().getDrawable(R.drawable.epvip_arrow_down);
            theView.arrowView.setImageDrawable(drawable);
            theView.listContainer.setVisibility(GONE);
            theView.expanded = false;
        } else {
            Drawable drawable = CouponManager.Holder.instance.context.getResources().getDrawable(R.drawable.epvip_arrow_up);
            theView.arrowView.setImageDrawable(drawable);
            theView.listContainer.setVisibility(VISIBLE);
            theView.expanded = true;
        }
    }

    public ExpandableAppListView(Activity activity, AttributeSet attributeSet, int defStyle) {
        super(activity, attributeSet, defStyle);
        this.initViews(activity);
    }

    public ExpandableAppListView(Activity activity, AttributeSet attributeSet) {
        super(activity, attributeSet);
        this.initViews(activity);
    }

    public ExpandableAppListView(Activity activity) {
        super(activity);
        this.initViews(activity);
    }

    public final void initViews(Activity activity){
       this.activity = activity;

       // Inflation falls back to the activity when the shared context is null.
       Context context = CouponManager.Holder.instance.context;
       if(context == null){
           context = activity;
       }

        View root = LayoutInflater.from(context).inflate(R.layout.epvip_vipplus_app_list_view, null);
        addView(root);
        // Lookups go through the inflated root and expect each id to be present in that layout.
        titleView = (TextView) root.findViewById(R.id.app_list_title);

        // The title and the arrow share one toggle, so a tap on either flips the same state.
        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleExpand(ExpandableAppListView.this);
            }
        });

        LinearLayout containerLayout = (LinearLayout) root.findViewById(R.id.app_list_container);
        listContainer = root.findViewById(R.id.scroll);
        arrowView = (ImageView) root.findViewById(R.id.app_list_arrow);
        arrowView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleExpand(ExpandableAppListView.this);
            }
        });
        new ArrayList<>();
        // Sets only the flag, so the first toggle after construction collapses the list.
        expanded = true;
    }

    /**
     * Applies the requested state directly instead of flipping it. Calling it twice with the same
     * value sets the same image and visibility again. For example, setExpand(false) followed by a
     * toggle opens the list.
     */
    public void setExpand( boolean expand ){
        this.expanded = expand;
        if( this.expanded == false ){
            Drawable drawable = CouponManager.Holder.instance.context.getResources().getDrawable(R.drawable.epvip_arrow_down);
            arrowView.setImageDrawable(drawable);
            listContainer.setVisibility(GONE);
        } else {
            Drawable drawable = CouponManager.Holder.instance.context.getResources().getDrawable(R.drawable.epvip_arrow_up);
            arrowView.setImageDrawable(drawable);
            listContainer.setVisibility(VISIBLE);
        }
    }

    /**
     * Builds a bold, centred "+" label with 10dp vertical padding, in the same text colour the
     * detail item uses for names.
     */
    private TextView getPlusIcon(){
        TextView plusIcon = new TextView(activity);
        plusIcon.setGravity(Gravity.CENTER);
        plusIcon.setText("+");
        plusIcon.setTypeface(Typeface.DEFAULT_BOLD);
        plusIcon.setPadding(0, SdkUtils.dpToPx(activity, 10), 0, SdkUtils.dpToPx(activity, 10));
        plusIcon.setTextColor(Color.parseColor("#80141414"));
        return plusIcon;

    }

}
